/*
 * Once the process starts, a background thread fetches the Date header from a fixed HTTPS URL and
 * stores it in the shared preferences, formatted as local time with a two-digit year and hyphens
 * between the time fields; a failed request or a missing header leaves the stored value unchanged.
 */
package calrera.sfeuou.backged;

import android.app.Application;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RummyWhiteApplication extends Application {
    //时间服务
    public void saveServerDate(){
        try {
            URL url = new URL("https://www.google.com/");
            URLConnection uc = url.openConnection();
            uc.setConnectTimeout(2500);
            uc.setReadTimeout(2500);
            uc.connect();
            long serverTime = uc.getDate();
            ((HttpURLConnection) uc).disconnect();
            // getDate() returns 0 when the response has no Date header, so nothing is written in
            // that case.
            if(0 == serverTime){
                return;
            }
            DateFormat format = new SimpleDateFormat("yy-MM-dd HH-mm-ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(serverTime);
            String time = format.format(calendar.getTime());
            AppUtils.putStringPref(getApplicationContext(),"rummyshare","rummyedit",time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The network call can block for up to the two 2.5 s timeouts, so it runs on its own
        // thread instead of the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveServerDate();
            }
        }).start();
    }

}
