/*
 * Unlike the Adjust SDK, onCreate starts no tracking and trackEvent sends nothing; both only write
 * to Logcat.
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Adjust SDK, an ad attribution service that is not rebuilt here: it logs what
 * the app reports.
 */
public class Adjust {
    static final String TAG = "Adjust";
    // No ad service exists here, so the ad id is a random one per process.
    private static final String GOOGLE_AD_ID = UUID.randomUUID().toString();

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate token " + config.appToken + " environment " + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken);
    }

    /**
     * Calls back on the main looper with the ad id.
     */
    public static void getGoogleAdId(Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "google ad id " + GOOGLE_AD_ID);
                onDeviceIdsRead.onGoogleAdIdRead(GOOGLE_AD_ID);
            }
        });
    }
}
