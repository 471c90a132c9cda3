/*
 * Robolectric tests for the launch path. setUp starts the stub ad server and clears the AdManager,
 * AdsLoader and AdsData statics and the show count, so the splash fetches and parses the list from
 * scratch. splash builds SplashActivity and idles the main looper until AdsLoader's AsyncTask has
 * finished. home then moves the clock past the splash's delay and builds MainActivity from the
 * intent the splash started. packages, config and sizes turn the ad state into short strings and
 * lists for comparison, and parseConfigRules calls AdManager.parseConfig directly with hand-built
 * items.
 */
package app.ads;

import android.content.Intent;
import android.content.pm.*;
import android.os.AsyncTask;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.MainActivity;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ads.AdManager;
import app.ads.core.model.AdConfig;
import app.ads.core.model.AdItem;
import app.ads.loader.AdsData;
import app.ads.loader.AdsLoader;
import stubs.AdServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The splash fetches the ad list from the ad server and fills the ad state. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        AdManager.instance = null;
        AdsLoader.ads = new ArrayList<>();
        AdsData.json = null;
        AdConfig.showCount = 0;
    }

    /** The launcher activity, once its ad fetch has been handed on. */
    static SplashActivity splash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 300 rounds of 20 ms, about 6 s, for the fetch; the task's result reaches the main
        // thread only while the looper is idled.
        for (int i = 0; i < 300 && AdsLoader.task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return splash;
    }

    /** The home screen as the splash opens it. */
    static MainActivity home() throws InterruptedException {
        SplashActivity splash = splash();
        // Four seconds of main-looper time cover the splash's delay before it starts home.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static List<String> packages(List<AdItem> items) {
        return items.stream().map(item -> item.packageName).collect(Collectors.toList());
    }

    static String config() {
        // Reload time, max show count, AdMob flag, then the content ad packages, separated by
        // spaces.
        return AdConfig.reloadTime + " " + AdConfig.maxShowCount + " " + AdConfig.flagAdmob + " " + Arrays.toString(AdConfig.contentAds);
    }

    /** Sizes of installableAds, ads (content), otherAds, mergedAds. */
    static String sizes(AdManager adManager) {
        return adManager.installableAds.size() + " " + adManager.ads.size() + " " + adManager.otherAds.size() + " " + adManager.mergedAds.size();
    }

    static String name(SplashActivity splash) {
        return name(shadowOf(splash).getNextStartedActivity());
    }

    static String name(Intent started) {
        // The short name is relative to the package, e.g. ".ui.activity.MainActivity", or null
        // when nothing was started.
        return started == null ? null : started.getComponent().getShortClassName();
    }

    static ArrayList<AdItem> items(boolean installable, String config, String... packageNames) {
        ArrayList<AdItem> items = new ArrayList<>();
        for (String name : packageNames) {
            AdItem item = new AdItem();
            item.packageName = name;
            item.installable = installable;
            item.config = config;
            items.add(item);
        }
        return items;
    }

    @Test
    public void splashFillsAdStateThenOpensHomeAfter4s() throws Exception {
        SplashActivity splash = splash();
        // From the stub server's config: 30 s reload, up to 3 shows, the AdMob flag on and two
        // content ads.
        assertEquals("30000 3 true [com.example.musicbox, com.example.cartoonify]", config());
        assertEquals("1 app-id-1 admob-full-1 admob-native-1 fb-full-1 fb-native-1", AdConfig.adType + " " + String.join(" ",
                AdConfig.adMobAppId, AdConfig.adMobInterstitialId, AdConfig.adMobNativeId, AdConfig.fbInterstitialId, AdConfig.fbNativeId));
        AdManager adManager = AdManager.instance;
        // 8 installable, 2 content, 6 other and 8 merged ads; the web promo is kept out of the
        // installable list, and the content ads lead the merged list.
        assertEquals("8 2 6 8", sizes(adManager));
        assertFalse(packages(adManager.installableAds).contains("com.example.webpromo"));
        assertTrue(packages(adManager.ads).containsAll(Arrays.asList(AdConfig.contentAds)));
        assertEquals(packages(adManager.ads), packages(adManager.mergedAds).subList(0, 2));

        // At 3.9 s the splash has not yet opened home; by 4.0 s it has.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(name(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(".ui.activity.MainActivity", name(splash));
    }

    @Test
    public void serverDownKeepsListsEmptyAndStillOpensHome() throws Exception {
        // With ads.url pointed elsewhere the fetch yields nothing: all four lists stay empty, yet
        // home still opens after the same 4 s.
        System.setProperty("ads.url", "http://127.0.0.1:1/api/getads/users/USER_ID");
        SplashActivity splash = splash();
        assertEquals("0 0 0 0", sizes(AdManager.instance));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(".ui.activity.MainActivity", name(splash));
    }

    @Test
    public void parseConfigRules() throws Exception {
        AdManager adManager = AdManager.getInstance(RuntimeEnvironment.getApplication());
        PackageManager pm = AdManager.context.getPackageManager();
        String own = AdManager.context.getPackageName();
        // Preset to 7 so each assertion shows which keys a config changed.
        AdConfig.reloadTime = 7;
        AdConfig.maxShowCount = 7;
        // A non-numeric MAXSHOW leaves 7, "TRUE" gives false so FLAGADMOB matches
        // case-sensitively, and CONTENTADS splits on single commas.
        adManager.parseConfig(items(false, "MAXSHOW:x,,FLAGADMOB:TRUE,,CONTENTADS:a,b", own), pm);
        assertEquals("7 7 false [a, b]", config());
        // Keys may come in any order; the flag is set only by the lowercase "true".
        adManager.parseConfig(items(false, "TIMERELOAD:5,,CONTENTADS:c,d,,FLAGADMOB:true", own), pm);
        assertEquals("5 7 true [c, d]", config());
        // With no CONTENTADS key the whole config string becomes the only content entry, while the
        // reload time and flag keep their earlier values.
        adManager.parseConfig(items(false, "MAXSHOW:2", own), pm);
        assertEquals("5 2 true [MAXSHOW:2]", config());

        // offered: installable apps not installed or disabled
        for (String name : new String[]{"com.x.installed", "com.x.disabled"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Only the package named "installed" is enabled; the other is installed but disabled.
            info.applicationInfo.enabled = name.endsWith("installed");
            shadowOf(pm).installPackage(info);
        }
        ArrayList<AdItem> others = items(true, "", "com.x.new", "com.x.installed", "com.x.disabled");
        others.addAll(items(false, "", "com.x.web"));
        adManager.parseConfig(others, pm);
        // The installed, enabled app and the non-installable web item are dropped; the input order
        // is kept.
        assertEquals(Arrays.asList("com.x.new", "com.x.disabled"), packages(adManager.installableAds));
    }
}
