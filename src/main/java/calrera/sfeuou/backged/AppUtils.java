/*
 * Static helpers over an Android Context: writing a string to private shared preferences, keeping
 * one random id per install, finding a storage folder and reading the state of the active network.
 * getOrCreateUid persists its new id through putStringPref. Both network checks read the same
 * active network through one private lookup.
 */
package calrera.sfeuou.backged;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.UUID;

/**
 * Preferences, the device id, the storage folder and the network state.
 */
public class AppUtils {
    /**
     * getOrCreateUid keeps its id under this file and key; other code reads this same file with
     * other keys.
     */
    private static final String UID_FILE = "rummyshare";
    private static final String UID_KEY = "uid";

    public static void putStringPref(Context context, String file, String key, String value) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a read right after this call already sees the value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Makes a random id on the first call and returns the stored one after that.
     */
    public static synchronized String getOrCreateUid(Context context) {
        // The method is synchronized, so two first calls cannot both find no id and then store
        // different ones.
        SharedPreferences prefs = context.getSharedPreferences(UID_FILE, Context.MODE_PRIVATE);
        String uid = prefs.getString(UID_KEY, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            putStringPref(context, UID_FILE, UID_KEY, uid);
        }
        return uid;
    }

    /**
     * The app's external files folder, or its files folder when there is no external storage.
     */
    public static String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available; falling back to
        // internal files means the returned path is never built from null.
        if (dir == null)
            dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }

    public static boolean hasInternet(Context context) {
        NetworkInfo info = activeNetwork(context);
        // With no active network the lookup gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isWifiOrEthernet(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the network type is compared, not the connected state, so a Wi-Fi network that is
        // still connecting also gives true.
        return info != null && (info.getType() == ConnectivityManager.TYPE_WIFI
                || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * NetworkInfo and getActiveNetworkInfo are deprecated platform calls; this annotation silences
     * that warning for both callers.
     */
    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
