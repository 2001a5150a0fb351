/*
 * The context and allowSuppressLogLevel are ignored, and both setters only log, changing nothing
 * in the SDK.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Adjust SDK's configuration: it keeps the token and environment for Adjust's
 * log.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        Log.i(Adjust.TAG, "log level " + logLevel);
    }

    public void setSendInBackground(boolean sendInBackground) {
        Log.i(Adjust.TAG, "send in background " + sendInBackground);
    }
}
