package com.facebook.ads;

/**
 * Stands in for com.facebook.ads.Ad of the Facebook Audience Network SDK: any ad, as handed to
 * the listeners.
 */
public interface Ad {
}
