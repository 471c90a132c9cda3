/*
 * Robolectric tests that give AdLoadHandler an ad list whose own-app entry carries the ad type and
 * config string, then call AdManager.showInterstitial. Each test checks whether a dialog opens,
 * what text it shows and when the close listener runs. showAndClose and skipped are the two
 * outcomes, chained by each test to walk through reload windows and show caps. load idles the main
 * looper so the config is applied before the first call. The last two tests build the home
 * activity and look for a native ad's text in its ad slot.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantadex.photovideomaker.photoslideshow.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import ads2.AdMobManager;
import ads2.FacebookAdManager;
import app.ads.core.model.AdConfig;
import app.ads.core.model.AdItem;
import stubs.MediaStoreProvider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** AdManager.showInterstitial for each adType, and the home ad slot's network natives. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private Activity activity;
    private int closed;
    /**
     * Counts close callbacks; checks compare it with the value taken before each call, not with
     * zero.
     */
    private final AdManager.AdCloseListener listener = () -> closed++;

    @Before
    public void setUp() {
        MediaStoreProvider.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The ad state is static: each test starts and leaves it unset. */
    @Before
    @After
    public void reset() {
        AdManager.instance = null;
        FacebookAdManager.instance = null;
        AdMobManager.instance = null;
        // The chained assignment zeroes all four int settings in one statement.
        AdConfig.adType = AdConfig.reloadTime = AdConfig.maxShowCount = AdConfig.showCount = 0;
        AdConfig.adMobInterstitialId = AdConfig.adMobNativeId = AdConfig.fbInterstitialId = AdConfig.fbNativeId = "";
    }

    /** Hands AdLoadHandler an ad list as the splash does: this app's entry and one in-house ad. */
    private void load(int type, String config) {
        // The entry for the app's own package carries the type and config. The second entry, for
        // another package, is the installable in-house ad whose title the dialogs show.
        AdItem self = new AdItem();
        self.packageName = activity.getPackageName();
        self.type = type;
        self.config = config;
        AdItem other = new AdItem();
        other.packageName = "com.example.other";
        other.installable = true;
        other.title = "In-house ad";
        new AdLoadHandler(AdManager.getInstance(activity)).onAdsLoaded(new ArrayList<>(Arrays.asList(self, other)));
        // Runs what AdLoadHandler posted to the main looper before the test goes on.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the text whatever CharSequence type the view holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches the view tree depth-first; for a view that is not a ViewGroup the loop stops at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The listener waits while the ad showing the text is up, and runs once when it is closed. */
    private void showAndClose(String text) {
        int before = closed;
        AdManager.getInstance(activity).showInterstitial(listener, true);
        idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertTrue(shows(page.getWindow().getDecorView(), text));
        // laid out about the screen's width
        assertTrue(page.getWindow().getDecorView().getWidth() > activity.getResources().getDisplayMetrics().widthPixels * 9 / 10);
        // Only closing the ad fires the listener, so the count must not have changed yet.
        assertEquals(before, closed);
        // Dialogs with a close icon are closed through it; the others through back.
        View close = page.findViewById(IdResources.ivClose);
        if (close != null) {
            close.performClick();
        } else {
            page.onBackPressed();
        }
        idle();
        assertFalse(page.isShowing());
        assertEquals(before + 1, closed);
    }

    /** The listener runs at once and no ad opens. */
    private void skipped() {
        int before = closed;
        Dialog last = ShadowDialog.getLatestDialog();
        AdManager.getInstance(activity).showInterstitial(listener, true);
        idle();
        // Identity with the latest dialog from before the call, possibly null, shows that this
        // call created no dialog.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(before + 1, closed);
    }

    @Test
    public void inHouseAdKeepsItsReloadTimeAndCap() {
        // Config pairs are separated by ",,". Here the reload time is 60 s and the cap is two
        // shows. The second call falls inside the reload window; zeroing lastShownTime ends that
        // window, and after the second show the cap blocks the last call even with the window
        // cleared.
        load(1, "TIMERELOAD:60000,,MAXSHOW:2");
        showAndClose("In-house ad");
        skipped();
        AdManager.getInstance(activity).lastShownTime = 0;
        showAndClose("In-house ad");
        assertEquals(2, AdConfig.showCount);
        AdManager.getInstance(activity).lastShownTime = 0;
        skipped();
    }

    @Test
    public void facebookAdThenItsReloadWindow() {
        // With type 2 and an FBFULL id, the shown dialog contains that id's text, and the next
        // call falls inside the 60 s window.
        load(2, "TIMERELOAD:60000,,MAXSHOW:3,,FBFULL:fb-full");
        showAndClose("fb-full");
        skipped();
    }

    @Test
    public void withoutFacebookAdMobStandsIn() {
        // Type 2 without an FBFULL id falls back to the AdMob interstitial named by ADXFULL.
        load(2, "TIMERELOAD:60000,,MAXSHOW:3,,ADXFULL:adx-full");
        showAndClose("adx-full");
        skipped();
    }

    @Test
    public void adMobAdThenItsReloadWindow() {
        load(3, "TIMERELOAD:60000,,MAXSHOW:3,,ADXFULL:adx-full");
        showAndClose("adx-full");
        skipped();
    }

    @Test
    public void withoutAdMobTheInHouseAdStandsInAndTypes4To6ShowNothing() {
        // Type 3 without ADXFULL falls back to the in-house ad. Zeroing AdMobManager's
        // lastShownTime clears the window that show started, so the later skips follow from types
        // 4 to 6 alone.
        load(3, "TIMERELOAD:60000,,MAXSHOW:3");
        showAndClose("In-house ad");
        skipped();
        AdMobManager.getInstance(activity).lastShownTime = 0;
        for (int type = 4; type <= 6; type++) {
            AdConfig.adType = type;
            skipped();
        }
    }

    private View home(int id) {
        // A fresh MainActivity each call, so the slot reflects the ad settings at that moment.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View slot = home.findViewById(id);
        assertEquals(View.VISIBLE, slot.getVisibility());
        return slot;
    }

    @Test
    public void homeSlotShowsFacebookNativeElseAdMobNative() {
        load(2, "FBNATIVE:fb-native,,ADXNATIVE:adx-native");
        assertTrue(shows(home(IdResources.native_ad_container), "fb-native"));
        // With the Facebook native id cleared, the next home screen falls back from the native
        // container to the AdMob placeholder.
        AdConfig.fbNativeId = "";
        assertTrue(shows(home(IdResources.fl_adplaceholder), "adx-native"));
    }

    @Test
    public void homeSlotShowsAdMobNativeElseInHouseAd() {
        load(3, "ADXNATIVE:adx-native");
        assertTrue(shows(home(IdResources.fl_adplaceholder), "adx-native"));
        // Clearing the AdMob native id too leaves the in-house ad in the same placeholder.
        AdConfig.adMobNativeId = "";
        assertTrue(shows(home(IdResources.fl_adplaceholder), "In-house ad"));
    }
}
