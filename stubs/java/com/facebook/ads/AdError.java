/*
 * Only a message is kept: the SDK's AdError also carries an error code, which this stub neither
 * takes nor returns.
 */
package com.facebook.ads;

/**
 * Stands in for com.facebook.ads.AdError of the Facebook Audience Network SDK: why a load failed.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
