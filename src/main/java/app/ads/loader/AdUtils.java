/*
 * Groups stateless static helpers that the ads code calls with its own Context. They pick a random
 * ad, test the network and start system intents for links, the store page and email. Each intent
 * is started directly, so an error from the platform reaches the caller unchanged.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.Random;

/**
 * Helpers of the ads code: picking an ad, opening links, the store page and the feedback email.
 */
public class AdUtils {

    /**
     * One shared generator for the whole process. It is public and mutable, so a caller can
     * replace it, for example with a seeded Random for repeatable picks.
     */
    public static Random random = new Random();

    /** Nothing to set up: each helper takes its caller's context. */
    public static void initUtils(Context context) {
    }

    /** Whether the package is one of the content ads. */
    public static boolean isContentAd(String[] contentAds, String packageName) {
        // contentAds must not be null. A null packageName never matches, because equals(null) is
        // false.
        for (String id : contentAds) {
            if (id.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** A random index below size. */
    public static int pickIndex(int size) {
        // size must be positive. With an empty list, nextInt(0) throws IllegalArgumentException,
        // so callers need at least one ad.
        return random.nextInt(size);
    }

    public static void openLink(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so null counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The ad list is fetched only when the network is up. */
    public static boolean canLoadAds(Context context) {
        return isNetworkAvailable(context);
    }

    /** Opens this app's store page. */
    public static void rateApp(Context context) {
        // The store link is built from this app's own package name, so every app that uses this
        // code opens its own page.
        openLink(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    /** An email to the feedback address, with the app name as subject. */
    public static void sendFeedback(Context context, String appName, String email) {
        // ACTION_SENDTO with a mailto: URI is offered only to email apps. The address is also put
        // in EXTRA_EMAIL for apps that read it from there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        context.startActivity(intent);
    }

    /**
     * Exit fallback when no exit ad is shown: leaves the screen.
     */
    public static void finishActivity(Context context) {
        ((Activity) context).finish();
    }
}
