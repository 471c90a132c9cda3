/*
 * Plain holder for one entry of the ad list. All fields are public and mutable, and none is
 * checked when it is filled. The number fields stay 0 and the booleans false when a key is absent.
 */
package app.ads.core.model;

/**
 * One app of the ad list. AdsLoader.parseAds fills it from the JSON object whose keys
 * are these field names.
 */
public class AdItem {
    public String packageName;
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String link;
    public float rating;
    public boolean installable;
    /** Used only on this app's own entry: rate prompt, ad type and the config text. */
    public boolean rateEnabled;
    public int type;
    public String config;
}
