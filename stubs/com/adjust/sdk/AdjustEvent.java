/*
 * Keeps only the token, with no revenue or parameters.
 */
package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's event: it keeps the event token for Adjust's log.
 */
public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
