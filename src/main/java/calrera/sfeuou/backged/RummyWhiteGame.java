/*
 * Runs the Cocos2d-x game activity and bridges it to Android features: static entry points put a
 * Message with a numeric code on a main-looper Handler, and handleMessage does the intent,
 * clipboard, orientation, drag-button or analytics work on the UI thread. Results go back to
 * script through toLuaFunC, which runs a registered Lua callback once on the GL thread and
 * releases it, or through toLuaGlobalFunC for a named global function. The static instance field
 * is set in onCreate, and most static entry points dereference it, so they need the activity to
 * exist. A battery receiver keeps a shared level value, and the back action follows a JSON alert
 * config.
 */
package calrera.sfeuou.backged;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.Currency;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class RummyWhiteGame extends Cocos2dxActivity {
    /**
     * Assigned in onCreate; static methods reach the activity's handler and context through it.
     */
    static RummyWhiteGame instance;
    /**
     * Written asynchronously by getDataUserAdid's callback; it stays null until that callback
     * fires, so getUserAdid_rummywhite can return null early on.
     */
    public static String userAdid;
    /**
     * Percentage written by m_batteryReceiver; it reads 100 until the first battery broadcast
     * arrives.
     */
    private static int m_nBatteryLevel = 100;
    public static native void nativeLogData(String szKey);

    /**
     * Created by initHandler on the main looper; every posted Message is dispatched by its what
     * code on the UI thread.
     */
    private Handler m_hHandler = null;
    static final String g_LuaToastFun = "g_NativeToast";
    /**
     * Lua function handle waiting for clipboard text, with -1 meaning none is pending; message 4
     * resets it after the call because toLuaFunC releases the handle.
     */
    private int m_nGetCopyDataFunC = -1;
    /**
     * Nothing in this class assigns it after initialisation, so getDeviceToken_rummywhite returns
     * "".
     */
    private String m_szDeviceToken = "";
    /**
     * Lua handle that receives "back" through message 7 once the back action goes ahead; it is
     * reset to -1 after a single use.
     */
    private int m_nDragButtonFunC = -1;
    /**
     * Parsed from the info passed to setDragButtonAndCallBack_rummywhite; backButtonClick does
     * nothing while this is null.
     */
    private JSONObject m_alertJson = null;

    /**
     * Carries share text from shareToTarget_rummywhite to message 1, which puts only text into the
     * intent.
     */
    public static class ShareData {
        public String subject = "";
        public String text = "";
    }
    public CallbackManager callbackManager;
    private AppEventsLogger logger;
    public static FirebaseAnalytics mFirebaseAnalytics;
    private final BroadcastReceiver m_batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The value is multiplied before dividing so integer math keeps whole percents: level
            // 45 on scale 50 gives 45*100/50 = 90.
            m_nBatteryLevel = level * 100 / scale;
        }
    };
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // full screen api
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sensor landscape is the starting orientation; message 16 can change it later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        hideNavigationBar();
        // Applies the hide flags again whenever system UI visibility changes, so the bars hide
        // again after they reappear.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideNavigationBar();
            }
        });
        logger = AppEventsLogger.newLogger(this);
        callbackManager = CallbackManager.Factory.create();
        instance = this;
        // The handler must exist before any entry point posts a message, which is why it is built
        // right after instance is assigned.
        initHandler();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once;
        // onDestroy unregisters it.
        registerReceiver(m_batteryReceiver, getFilter());

        getURLData();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Starts the asynchronous ad-ID lookup that later fills userAdid.
        getDataUserAdid();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null){
            // Forwards activity results to the CallbackManager so SDK flows started from this
            // activity get their results.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the intent is checked for a VIEW deep link it is cleared, so the next resume
        // doesn't handle the same intent again; onNewIntent supplies fresh ones.
        getURLData();
        setIntent(null);
        this.getPackageManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(m_batteryReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getURLData in the following onResume reads it.
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Regaining focus, for example after a dialog closes, hides the navigation bar again.
            hideNavigationBar();
        }
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return filter;
    }

    public static int getBatteryLevel()
    {
        return m_nBatteryLevel;
    }

    /**
     * Message 8 builds the drag button from info on the UI thread, and info is also kept as the
     * back-action alert config; if info is not valid JSON, m_alertJson keeps its previous value.
     */
    public static void setDragButtonAndCallBack_rummywhite(String info,int nFunc){
        instance.m_nDragButtonFunC = nFunc;
        Message msg = Message.obtain();
        msg.what = 8;
        msg.obj = info;
        instance.sendMessageWith(msg);
        // 点击返回按钮拦截
        try {
            instance.m_alertJson = new JSONObject(info);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Message 6 opens the dialer with ACTION_DIAL, so the call itself is not placed; null or blank
     * numbers are ignored.
     */
    public static void systemCall_rummywhite(String szPhoneNumber) {
        
		Message msg = Message.obtain();
		msg.what = 6;
		msg.obj = szPhoneNumber;
		instance.sendMessageWith(msg);
	}

    public static String getClientPackageName_rummywhite()
	{
		try
		{
			return instance.getPackageName();
		}
		catch (Exception e)
		{
			// Any failure yields "" instead of an exception.
			return "";
		}
	}

    /**
     * Always returns true, because the copy happens later on the UI thread through message 3 and
     * its outcome isn't reported back.
     */
    public static boolean copyToClipboard_rummywhite(String data) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = data;
        instance.sendMessageWith(msg);
		return true;
    }

	/**
	 * The handle is stored first, then message 4 reads the clipboard on the UI thread and passes
	 * the first item's text, or "", to that function.
	 */
	public static void getCopyBoardData_rummywhite(int nFunc)
	{
	    instance.m_nGetCopyDataFunC = nFunc;
	    Message msg = Message.obtain();
	    msg.what = 4;
	    instance.sendMessageWith(msg);
	}

    public static String getDeviceToken_rummywhite()
    {
        return instance.m_szDeviceToken;
    }

    public static String getUserAdid_rummywhite(){
        return userAdid;
    }

    public void getDataUserAdid(){
        Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                RummyWhiteGame.userAdid = googleAdId;
            }
        });
    }

   public static String getDeviceUUID_rummywhite()
   {
       return AppUtils.getOrCreateUid(instance);
   }

    public static String getSDCardDocPath_rummywhite()
	{
        Log.i("tag", AppUtils.getStorageDir(instance));
        return AppUtils.getStorageDir(instance);
	}

    public static boolean isNetworkAvailable_rummywhite()
	{
		return AppUtils.hasInternet(RummyWhiteGame.instance);
	}

    public static void openBrowser_rummywhite(String url)
    {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = url;
        instance.sendMessageWith(message);
    }

    /**
     * insertImage adds the file to the gallery with tagFilePath as its title, and the scanner
     * broadcast asks for the path to be indexed; only FileNotFoundException leads to false, and
     * other exceptions propagate.
     */
    public static boolean saveImgToSystemGallery_rummywhite(String dstImgPath, String tagFilePath)
    {
        try {
            MediaStore.Images.Media.insertImage(instance.getContentResolver(), dstImgPath, tagFilePath, null);
            instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dstImgPath)));

            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void goToSetting_rummywhite()
    {
        Intent intent =  new Intent(Settings.ACTION_SETTINGS);
        instance.startActivity(intent);
    }

	/**
	 * Only szText and szUrl reach the payload, and szUrl becomes the shared text.
	 */
	public static void shareToTarget_rummywhite(int targetType, String defaultPackageName, String szText, String szUrl, String szQQText, String szQQUrl, int sourceType)
	{
		ShareData shareData = new ShareData();
		shareData.subject = szText;
		shareData.text = szUrl;
        instance.sendMessageWithObj(1, shareData);
	}

	public static void onRegistration_rummywhite(){
        Message message = Message.obtain();
        message.what = 10;
        instance.sendMessageWith(message);
    }
	/**
	 * The string must be a decimal integer, because message 11 parses it with Integer.parseInt.
	 */
	public static void onRevenue_rummywhite(String base64String){
        Message message = Message.obtain();
        message.what = 11;
        message.obj = base64String;
        instance.sendMessageWith(message);
    }

    public static void onPlayGame_rummywhite(String base64String){
        Message message = Message.obtain();
        message.what = 13;
        message.obj = base64String;
        instance.sendMessageWith(message);
    }
    public static void onGetLevel_rummywhite(String base64String){
        Message message = Message.obtain();
        message.what = 12;
        message.obj = base64String;
        instance.sendMessageWith(message);
    }
    /**
     * The string is used as the app token when message 14 initialises the analytics SDK.
     */
    public static void adjustID_rummywhite(String base64String){
        Message message = Message.obtain();
        message.what = 14;
        message.obj = base64String;
        instance.sendMessageWith(message);
    }
    public static void adjustEvent_rummywhite(String base64String){
        Message message = Message.obtain();
        message.what = 15;
        message.obj = base64String;
        instance.sendMessageWith(message);
    }

    /**
     * Expects "1", "2" or "3"; see message 16.
     */
    public static void setScreenOrientation_rummywhite(String base64String){
        Message message = Message.obtain();
        message.what = 16;
        message.obj = base64String;
        instance.sendMessageWith(message);
    }


    // Toast
    private void toLuaToast(String sText) {
		// Queued 500 ms ahead; message 5 then calls the global Lua function named in g_LuaToastFun
		// with the text.
		Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = sText;
        m_hHandler.sendMessageDelayed(msg, 500);
    }

    // 初始化message异步处理函数
    private void initHandler() {
        // Bound to the main looper so every case runs on the UI thread, whichever thread posted;
        // Lua results are then moved to the GL thread by toLuaFunC or toLuaGlobalFunC.
        m_hHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Intent shareIntent;

                switch (msg.what) {
                    case 15:
                        // adjustEvent_rummywhite(base64EncodeStr);
                        final String eventToken = (String) msg.obj;
                        // A null token is skipped; any non-null string is tracked as an event
                        // token.
                        if(eventToken != null){
                            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                            Adjust.trackEvent(adjustEvent);
                        }
                        break;
                    case 16:
                        // setScreenOrientation_rummywhite(base64EncodeStr);
                        String screenType = (String)msg.obj;
                        // Values other than 1, 2 or 3 leave the orientation unchanged, and a
                        // non-numeric string makes parseInt throw NumberFormatException inside
                        // handleMessage.
                        int setType = Integer.parseInt(screenType);
                        if(setType == 1){
                            // 设置为横屏模式
                            RummyWhiteGame.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        else if(setType == 2)
                        {
                            // 设置为竖屏模式
                            RummyWhiteGame.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        else if(setType == 3)
                        {
                            // 按用户设置的方向
                            RummyWhiteGame.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        }
                        break;
                    case 14:
                        // adjustID_rummywhite(base64EncodeStr);
                        final String appToken = (String) msg.obj;
                        if(appToken != null){

                            // The SDK starts here in the production environment with background
                            // sending, so it only starts once adjustID_rummywhite supplies the app
                            // token.
                            AdjustConfig config = new AdjustConfig(instance, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION,true);
                            config.setLogLevel(LogLevel.VERBOSE);
                            config.setSendInBackground(true);
                            Adjust.onCreate(config);
                        }
                        break;
                    case 7:
                    {
                        final String result = (String) msg.obj;
                        if (result != null)
                        {
                            RummyWhiteGame.this.toLuaFunC(RummyWhiteGame.this.m_nDragButtonFunC, result);
                            // toLuaFunC has released this handle, so the callback is one-shot.
                            RummyWhiteGame.this.m_nDragButtonFunC = -1;
                        }
                    }
                    break;
					case 8:
					{
					    // These defaults survive a JSON failure, and fields parsed before a
					    // missing key keep their values: without "width", filepath and cloudMove
					    // are set and width stays 50. An empty or unreadable path makes decodeFile
					    // return null, and that null bitmap is passed on.
					    String filepath = "";
					    int cloudMove = 0;
					    int width = 50;
						final String info = (String) msg.obj;
						try {
							JSONObject jsonObject = new JSONObject(info);
							filepath = jsonObject.getString("filepath");
							cloudMove = jsonObject.getInt("cloudMove");
                            width = jsonObject.getInt("width");
                        }catch (JSONException e)
						{
						    e.printStackTrace();
						}

                        Bitmap bmp = BitmapFactory.decodeFile(filepath);
                        RummyWhiteGame.this.setDrabuttonAndShow(bmp,cloudMove,width);
                    }
                    break;
                    case 6: {
                        final String phoneNumber = (String) msg.obj;
                        if (phoneNumber != null && phoneNumber.trim().length() > 0) {
                            Intent intentCall = new Intent(Intent.ACTION_DIAL,  Uri.parse( "tel:" + phoneNumber.trim() ));
                            RummyWhiteGame.this.startActivity( intentCall );
                        }
                    }
                    break;

                    case 12: {
                        final String levelText = (String) msg.obj;
                        if (levelText != null) {
                            // levelText must parse as a decimal int; the level is logged to both
                            // analytics services.
                            int level = Integer.parseInt(levelText);
                            Bundle bundle = new Bundle();
                            bundle.putString("level", level + "");
                            mFirebaseAnalytics.logEvent("level_up", bundle);
                            RummyWhiteGame.this.logger.logEvent("fb_mobile_level_achieved",bundle);

                        }
                    }
                    break;

                    case 13:{
                        final String game_id = (String) msg.obj;
                        if (game_id != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("success", "true");
                            bundle.putString("game_id", game_id);
                            bundle.putString("content", "Game Started");
                            mFirebaseAnalytics.logEvent("tutorial_complete", bundle);
                            RummyWhiteGame.this.logger.logEvent("fb_mobile_tutorial_completion",bundle);

                        }
                    }
                    break;

                    case 11: {
                        final String charge = (String) msg.obj;
                        if (charge != null) {
                            // For example "250" logs score "250" to one service and a 250 INR
                            // purchase to the other, together with the same fixed bundle fields.
                            int assumeRevenue = Integer.parseInt(charge);

                            Bundle bundle = new Bundle();
                            bundle.putString("score",assumeRevenue+"");
                            bundle.putString("CURRENCY","INR");
                            bundle.putString("quantity","1");
                            bundle.putString("price","001");
                            bundle.putString("order_id","237489");
                            bundle.putString("transaction_id","758633");
                            mFirebaseAnalytics.logEvent("purchase",bundle);
                            BigDecimal payAmount = new BigDecimal(assumeRevenue);
                            RummyWhiteGame.this.logger.logPurchase(payAmount, Currency.getInstance("INR"), bundle);

                        }
                    }
                    break;
                    case 10:{
                            Bundle params = new Bundle();
                            params.putString("item_name","Phone");
                            mFirebaseAnalytics.logEvent("sign_up", params);
                            RummyWhiteGame.this.logger.logEvent("fb_mobile_complete_registration",params);
                        }
                    break;
                    case 5: {
                        final String text = (String) msg.obj;
                        if (text != null)
                            RummyWhiteGame.this.toLuaGlobalFunC(g_LuaToastFun, text);
                    }
                    break;

                    case 4: {
                        String content = "";
                        // Only the first clip item's text is used, and non-text or empty clips
                        // give "". The callback runs whether or not anything was found.
                        ClipboardManager clipboardManager = (ClipboardManager) instance.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager.hasPrimaryClip())
                        {
                            ClipData clipData = clipboardManager.getPrimaryClip();
                            if (clipData != null) {
                                ClipData.Item item = clipData.getItemAt(0);
                                if (item.getText() != null)
                                    content = item.getText().toString();
                            }
                        }

                        RummyWhiteGame.this.toLuaFunC(RummyWhiteGame.this.m_nGetCopyDataFunC, content);
                        RummyWhiteGame.this.m_nGetCopyDataFunC = -1;
                    }
                    break;

                    case 3:
                        final String content = (String) msg.obj;
                        ClipboardManager clipboardManager = (ClipboardManager) RummyWhiteGame.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("txt copy", content));
                        // A toast appears only when non-empty text was copied.
                        if (!content.equals(""))
                            RummyWhiteGame.this.toLuaToast("Copy successfully!");
                        break;

                    case 1:
                        ShareData shareData = (ShareData) msg.obj;
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // Limited to one target package, so only that app can receive the share;
                        // startActivity throws ActivityNotFoundException if it isn't installed.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareData.text);
                        RummyWhiteGame.this.startActivity(shareIntent);
                        break;

                    case 2:
                        String url = (String) msg.obj;
                        // An empty URL opens nothing.
                        if (!"".equals(url)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            RummyWhiteGame.this.startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }
    // 判断当前是否联网
    private boolean isNetworkConnected() {
        return AppUtils.isWifiOrEthernet(this);
    }

    public void sendMessageWith(Message msg)
    {
        // Posts to the main-looper handler so callers on any thread get their work done on the UI
        // thread.
        m_hHandler.sendMessage(msg);
    }
    public void sendMessageWithObj(int type, Object obj)
    {
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = obj;
        m_hHandler.sendMessage(msg);
    }

    // 调用lua函数
    public void toLuaFunC(final int nFunc, final String szResult)
    {
        // -1 marks "no callback". The handle is released right after the call, so each registered
        // function fires at most once.
        if (-1 != nFunc && instance != null) {
            instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nFunc, szResult);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(nFunc);
                }
            });
        }
    }

    public void toLuaGlobalFunC(final String strFunName, final String szResult)
	{
		// Global functions are looked up by name and are not released, so they can be called
		// repeatedly.
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(strFunName, szResult);
			}
		});
	}

    private void hideNavigationBar() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Sticky immersive mode needs KitKat (API 19); older devices only get low-profile dimming.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    };


    private void getURLData()
    {
        Intent intent = getIntent();

        if (intent == null) return;
        String action = intent.getAction();
        // Only ACTION_VIEW intents that carry a data URI have their query read.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null)
            {
                //     处理数据
                String content = uri.getQuery();

            }
        }
    }
    public static void installClient(final String installPath)
    {
        if ("".equals(installPath))
            return;

        File installFile = new File(installPath);
        if (installFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(installPath)), "application/vnd.android.package-archive");
            instance.startActivity(intent);
        }
    }
    @Override
    public void onBackPressed() {
    }
    @Override
    public void backButtonClick(){
        String titleString = "";    // 标题
        String contentString = "";  // 内容
        String sureString = "";     // 确定
        String cancleString = "";   // 取消
        // Until setDragButtonAndCallBack_rummywhite provides a config, back does nothing.
        if(instance.m_alertJson == null)
            return;
        int isShowAlert = 0;           // 是否显示提示框
        // Keys are read in order and a missing key stops reading: without contentString,
        // isShowAlert and the title are set but the remaining strings stay "".
        try {
            isShowAlert = instance.m_alertJson.getInt("isShowAlert");
            titleString = instance.m_alertJson.getString("titleString");
            contentString = instance.m_alertJson.getString("contentString");
            sureString = instance.m_alertJson.getString("sureString");
            cancleString = m_alertJson.getString("cancleString");
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Only 1 asks for confirmation; any other value, including the default 0 after a parse
        // failure, sends "back" straight away.
        if(isShowAlert == 1)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(titleString);
            builder.setMessage(contentString);
            builder.setPositiveButton(sureString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming sends "back" to the drag-button Lua callback through message 7
                    // and hides the drag button.
                    Message msg = Message.obtain();
                    msg.what = 7;
                    msg.obj = "back";
                    instance.sendMessageWith(msg);
                    instance.disShowDragbutton();
                }
            });
            // Cancelling only closes the dialog, so the callback stays registered.
            builder.setNegativeButton(cancleString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        }else
        {
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = "back";
            instance.sendMessageWith(msg);
            instance.disShowDragbutton();
        }
    }

    @Override
    public void setDrabuttonAndShow(final Bitmap pngBM,int cloudMove,int width) {
        super.setDrabuttonAndShow(pngBM,cloudMove,width);
    }
    @Override
    public void disShowDragbutton(){
        super.disShowDragbutton();
    }

}
