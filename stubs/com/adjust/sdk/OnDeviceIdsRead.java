/*
 * Receives the advertising id string.
 */
package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's ad id callback.
 */
public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
