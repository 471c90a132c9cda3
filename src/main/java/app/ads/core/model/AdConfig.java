/*
 * Holds the ad settings in static fields, shared by every caller in the process. A value written
 * by one caller is seen by all the others until the next config overwrites it.
 */
package app.ads.core.model;

/**
 * Ad settings. AdManager.parseConfig writes them from this app's entry of the ad list; the ad
 * managers read them. Unit ids stay "" until configured.
 */
public class AdConfig {
    /**
     * adType stays 1 until a config sets another value.
     */
    public static int adType = 1;
    /** Package names of the content ads. */
    public static String[] contentAds;
    public static int reloadTime;
    public static int maxShowCount;
    public static int showCount;
    public static boolean flagAdmob;
    public static String adMobAppId = "";
    public static String adMobInterstitialId = "";
    public static String adMobNativeId = "";
    public static String fbInterstitialId = "";
    public static String fbNativeId = "";
}
