/*
 * Robolectric tests that boot the app from its launcher intent and drive RummyWhiteGame's static
 * bridge methods. Their effects are checked through shadows: started intents, dialogs, clipboard
 * contents, broadcasts, the requested orientation and the platform log. Callbacks to the script
 * side show up as log lines under one tag, which lua() collects. startApp runs before every test,
 * bringing the launcher activity to visible and draining the main looper. Most bridge calls post
 * work to the main thread, so tests call idle() before asserting.
 */
package calrera.sfeuou.backged;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, from its manifest's launcher entry, and calls the bridge
 * methods as Lua does.
 */
@RunWith(RobolectricTestRunner.class)
public class RummyWhiteGameTest {
    private Application app;
    /**
     * Kept so a test can drive the lifecycle past resume, as the battery test does.
     */
    private ActivityController<? extends Activity> controller;
    private RummyWhiteGame game;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If the package has no launcher entry, launch is null and this throws. asSubclass throws
        // ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The activity goes through create, start, resume and visible, so its window is attached
        // and its views can be found.
        controller = Robolectric.buildActivity(activity, launch).create().start().resume().visible();
        // The cast assumes the launcher activity is RummyWhiteGame.
        game = (RummyWhiteGame) controller.get();
        // Drains work posted during startup, so every test begins from a settled main looper.
        idle();
    }

    private static void idle() {
        // Runs every task that is due now on the paused main looper. Delayed tasks wait until
        // looper time is advanced, as idleFor does.
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        // Only each entry's message is kept, in logging order. ShadowLog keeps entries for the
        // whole test, so the lists only grow.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }

    private static List<String> lua() {
        return logs("Cocos2dxLuaJavaBridge");
    }

    private File png() throws Exception {
        // A blank 8 by 8 ARGB image written to the app's cache folder, giving the bridge a real
        // file to decode.
        File file = new File(app.getCacheDir(), "button.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file;
    }

    /**
     * Robolectric's ImageDecoder shadow lacks the file decoder of SDK 35, which insertImage uses;
     * this one reads the file as a stream, which the shadow decodes.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) {
            // Wraps the descriptor in a stream and passes a 16 KiB scratch buffer to the
            // stream-based creator, which the shadow implements.
            return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
        }
    }

    private void pressBack() {
        // Only a down event is sent, so the activity must act without a matching up event.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private ImageView dragButton() {
        // Assumes the content view's first child is a frame whose last child is the drag button.
        ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        return (ImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next one,
        // or null when none remain.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void appStartsFullScreenInSensorLandscapeImmersive() {
        // Robolectric creates the application class that the manifest names, so this checks the
        // manifest too.
        assertTrue(app instanceof RummyWhiteApplication);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The check is masked: other UI flags may be set, but all four immersive flags must be
        // present.
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        assertEquals(immersive, game.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    }

    @Test
    public void appStartStoresServerTime() throws Exception {
        // A key store from the test resources serves as both key material and trust material, so
        // an HTTPS client using these factories trusts the local server's certificate.
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/time-server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        // This replaces the process-wide default socket factory, which affects every later
        // HttpsURLConnection in this JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        String[] date = new String[1];
        // Binds loopback on the default HTTPS port, so a request to that port on this machine
        // reaches the handler.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            // sendResponseHeaders has already added a Date header, so date[0] holds exactly the
            // time the app was sent.
            date[0] = exchange.getResponseHeaders().getFirst("Date");
            exchange.close();
        });
        server.start();
        try {
            // onCreate runs the app's startup again. The stored value appears asynchronously, so
            // the test polls with sleep instead of idling the looper.
            app.onCreate();
            String stored = null;
            // Up to 100 polls 100 ms apart, about ten seconds, stopping once both the stored value
            // and the served date exist.
            for (int i = 0; i < 100 && (stored == null || date[0] == null); i++) {
                Thread.sleep(100);
                stored = app.getSharedPreferences("rummyshare", Context.MODE_PRIVATE).getString("rummyedit", null);
            }
            long served = ZonedDateTime.parse(date[0], DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
            // The stored string must be the served instant formatted as yy-MM-dd HH-mm-ss in the
            // default time zone.
            assertEquals(new SimpleDateFormat("yy-MM-dd HH-mm-ss").format(new Date(served)), stored);
        } finally {
            // stop(0) closes at once, so the port is freed for later tests.
            server.stop(0);
        }
    }

    @Test
    public void dragButtonAndBackKey() throws Exception {
        String path = png().getAbsolutePath();
        // The JSON gives the image path, width and alert texts. The second argument, 7, is the
        // callback id that later appears in "function 7: back".
        RummyWhiteGame.setDragButtonAndCallBack_rummywhite("{\"filepath\":\"" + path + "\",\"cloudMove\":1,"
                + "\"width\":80,\"isShowAlert\":1,\"titleString\":\"Quit\",\"contentString\":\"Leave?\","
                + "\"sureString\":\"Yes\",\"cancleString\":\"No\"}", 7);
        idle();
        ImageView button = dragButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(80, button.getLayoutParams().width);
        // The bitmap must have been decoded from exactly that path.
        assertEquals(path, shadowOf(((BitmapDrawable) button.getDrawable()).getBitmap()).getCreatedFromPath());

        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle().toString());
        assertEquals("Leave?", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // With isShowAlert set to 1, the back key only opens the dialog; there is no callback yet.
        assertFalse(lua().contains("function 7: back"));
        // Confirming calls back with "back" and hides the button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(lua().contains("function 7: back"));
        assertEquals(View.GONE, button.getVisibility());

        // Without isShowAlert, the back key calls back at once, here with id 9. The same button
        // view is reused and shown again.
        RummyWhiteGame.setDragButtonAndCallBack_rummywhite("{\"filepath\":\"" + path + "\",\"cloudMove\":0,\"width\":60}", 9);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        pressBack();
        assertTrue(lua().contains("function 9: back"));
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void systemCallDials() {
        // The surrounding spaces are trimmed before the tel: URI is built. ACTION_DIAL only opens
        // the dialer.
        RummyWhiteGame.systemCall_rummywhite(" 12345 ");
        idle();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
    }

    @Test
    public void copyToClipboardToastsAfterHalfASecond() {
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty string is still copied, but no toast callback follows, even after 600 ms of
        // looper time.
        RummyWhiteGame.copyToClipboard_rummywhite("");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(lua().isEmpty());

        // The toast callback is delayed: nothing is logged right after idle, and it appears once
        // 500 ms of looper time have passed.
        RummyWhiteGame.copyToClipboard_rummywhite("room 42");
        idle();
        assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(lua().isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Comparing with List.of also proves that the empty copy logged nothing.
        assertEquals(List.of("g_NativeToast: Copy successfully!"), lua());
    }

    @Test
    public void getCopyBoardDataCallsBackWithClipboardText() {
        // With no clip yet, callback 4 gets empty text. Each callback is followed by a release of
        // its id, in call order.
        RummyWhiteGame.getCopyBoardData_rummywhite(4);
        idle();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("l", "invite"));
        RummyWhiteGame.getCopyBoardData_rummywhite(5);
        idle();
        assertEquals(List.of("function 4: ", "release function 4", "function 5: invite", "release function 5"), lua());
    }

    @Test
    public void deviceQueries() {
        // 36 characters of hex digits and dashes, the length of a UUID string.
        assertTrue(RummyWhiteGame.getUserAdid_rummywhite().matches("[0-9a-f-]{36}"));
        String uuid = RummyWhiteGame.getDeviceUUID_rummywhite();
        // Repeated calls must return the same id.
        assertEquals(uuid, RummyWhiteGame.getDeviceUUID_rummywhite());
        assertTrue(new File(RummyWhiteGame.getSDCardDocPath_rummywhite()).isDirectory());
        assertEquals("calrera.sfeuou.backged", RummyWhiteGame.getClientPackageName_rummywhite());
        assertTrue(RummyWhiteGame.isNetworkAvailable_rummywhite());
        // With no active network, the check must report false.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(RummyWhiteGame.isNetworkAvailable_rummywhite());
    }

    @Test
    public void startedIntents() throws Exception {
        // An empty URL starts nothing.
        RummyWhiteGame.openBrowser_rummywhite("");
        idle();
        assertNull(nextStarted());
        RummyWhiteGame.openBrowser_rummywhite("https://example.org/rules");
        idle();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/rules", view.getDataString());

        // No idle is needed here: the settings intent is already started when the call returns.
        RummyWhiteGame.goToSetting_rummywhite();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

        // Target 0 gives a plain-text send aimed at one package, carrying the link as EXTRA_TEXT.
        RummyWhiteGame.shareToTarget_rummywhite(0, "", "Join me", "https://example.org/join", "", "", 0);
        idle();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("https://example.org/join", share.getStringExtra(Intent.EXTRA_TEXT));

        // A path to a file that does not exist starts nothing. An existing file starts an install
        // intent whose data path is that file's path.
        RummyWhiteGame.installClient(new File(app.getCacheDir(), "missing.apk").getPath());
        assertNull(nextStarted());
        File apk = new File(app.getCacheDir(), "client.apk");
        assertTrue(apk.createNewFile());
        RummyWhiteGame.installClient(apk.getPath());
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void saveImgToSystemGallery() throws Exception {
        String path = png().getAbsolutePath();
        assertTrue(RummyWhiteGame.saveImgToSystemGallery_rummywhite(path, "button"));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + path, scan.getDataString());
        // A missing file makes the save return false.
        assertFalse(RummyWhiteGame.saveImgToSystemGallery_rummywhite(path + ".missing", "button"));
    }

    @Test
    public void analyticsEventsReachTheServices() {
        // Each bridge call is checked through the log lines of three analytics tags, in call
        // order. (?s) lets .* cross line breaks.
        RummyWhiteGame.onRegistration_rummywhite();
        RummyWhiteGame.onRevenue_rummywhite("50");
        RummyWhiteGame.onPlayGame_rummywhite("g7");
        RummyWhiteGame.onGetLevel_rummywhite("3");
        RummyWhiteGame.adjustID_rummywhite("apptoken");
        RummyWhiteGame.adjustEvent_rummywhite("evtoken");
        idle();
        String firebase = String.join("\n", logs("FirebaseAnalytics"));
        String facebook = String.join("\n", logs("AppEventsLogger"));
        String adjust = String.join("\n", logs("Adjust"));
        assertTrue(firebase, firebase.matches("(?s)sign_up .*item_name=Phone.*\npurchase .*score=50.*"
                + "\ntutorial_complete .*game_id=g7.*\nlevel_up .*level=3.*"));
        assertTrue(facebook, facebook.matches("(?s)fb_mobile_complete_registration .*item_name=Phone.*"
                + "\npurchase 50 INR .*CURRENCY=INR.*\nfb_mobile_tutorial_completion .*content=Game Started.*"
                + "\nfb_mobile_level_achieved .*level=3.*"));
        // The third tag's log must show initialisation with the app token in production, and must
        // end with the event token line.
        assertTrue(adjust, adjust.matches("(?s).*onCreate token apptoken environment production.*\ntrackEvent evtoken"));
    }

    @Test
    public void setScreenOrientation() {
        // Type 1 maps to landscape and 2 to portrait. Both 3 and the unknown 9 map to user
        // orientation.
        String[] types = {"1", "2", "3", "9"};
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_USER};
        for (int i = 0; i < types.length; i++) {
            RummyWhiteGame.setScreenOrientation_rummywhite(types[i]);
            idle();
            // The type string serves as the failure message.
            assertEquals(types[i], expected[i], game.getRequestedOrientation());
        }
    }

    @Test
    public void batteryLevelFollowsBroadcastsUntilDestroyed() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 30 on a scale of 200 gives 30 × 100 / 200 = 15 percent.
        game.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        idle();
        assertEquals(15, RummyWhiteGame.getBatteryLevel());
        // After destroy the receiver is gone, so the reused intent with level 200 is ignored and
        // 15 remains.
        controller.pause().stop().destroy();
        game.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 200));
        idle();
        assertEquals(15, RummyWhiteGame.getBatteryLevel());
    }
}
