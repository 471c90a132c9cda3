/*
 * Robolectric tests for the home screen's buttons and dialogs. Each test runs LaunchTest's setup,
 * so the ad server stub and the static ad state are fresh and home is built from the splash's real
 * hand-off. tap clicks a view; settle then alternates looper idling with short sleeps so
 * background image loads can post back, and returns the next activity home started, or null. The
 * tests check which activity, intent, dialog, preference or toast each tap produced.
 */
package app.ads;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.activity.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import ads.AdManager;
import app.ads.dialog.*;

import static android.os.Looper.getMainLooper;
import static app.ads.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's actions, started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The store address for this app's package that the share text and the good-rating tap are
     * expected to use.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.lantadex.photovideomaker.photoslideshow";
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        new LaunchTest().setUp();
        home = home();
    }

    /** Taps, lets image loads end; returns what the tap started. */
    Intent tap(View view) throws InterruptedException {
        view.performClick();
        return settle();
    }

    Intent settle() throws InterruptedException {
        // 25 rounds of idling plus a 20 ms sleep give background work about half a second to post
        // its results before the started activity is read.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started.
        return shadowOf(home).getNextStartedActivity();
    }

    Intent tap(int id) throws InterruptedException {
        return tap(home.findViewById(id));
    }


    @Test
    public void dueAdAtOpenAndNativeSlotFromTheList() throws Exception {
        // The ad that is due at launch opens a full-screen ad dialog over home before any tap.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FullScreenAdDialog);
        View ad = ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        ImageView banner = ad.findViewById(R.id.ivAdsBig);
        // The banner loads asynchronously; up to 20 more settle rounds are allowed before it must
        // be present.
        for (int i = 0; i < 20 && banner.getDrawable() == null; i++) settle();
        assertNotNull(banner.getDrawable());
        String title = ((TextView) ad.findViewById(R.id.tvTitleAds)).getText().toString();
        // The slot shows whichever of the two content ads from the stub list was picked.
        assertTrue(title.equals("Music Box") || title.equals("Cartoonify"));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.lrContainer).getVisibility());
        tap(ad.findViewById(R.id.ivInfoAds));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdInfoDialog);
    }

    @Test
    public void startAlbumShareMoreApps() throws Exception {
        // The floating start button opens image selection at once, with no ad.
        assertEquals(".ui.activity.ImageSelectionActivity", name(tap(R.id.fabStart)));
        // Zeroing lastShownTime makes an ad due, so the first tap on linearStart opens an ad
        // dialog and starts nothing; the second tap, right after that show, goes straight to image
        // selection.
        AdManager.instance.lastShownTime = 0;
        Dialog before = ShadowDialog.getLatestDialog();
        assertNull(tap(R.id.linearStart));
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertEquals(".ui.activity.ImageSelectionActivity", name(tap(R.id.linearStart)));
        assertEquals(".ui.activity.VideoAlbumActivity", name(tap(R.id.linearAlbum)));
        Intent share = tap(R.id.linearShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out the App at: " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://more-apps.example", tap(R.id.linearMoreApps).getDataString());
    }

    @Test
    public void rateGoodOpensStoreNotGoodSendsFeedback() throws Exception {
        tap(R.id.linearRate);
        Dialog rate = ShadowDialog.getLatestDialog();
        // The good rating opens the store page and stores Show_rate as true; after that, the rate
        // tap opens no new dialog.
        assertEquals(STORE, tap(rate.findViewById(R.id.btn_good)).getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("Show_rate", false));
        tap(R.id.linearRate);
        assertSame(rate, ShadowDialog.getLatestDialog());

        // Resetting Show_rate lets the rate dialog open again for the not-good path, which leads
        // to an alert whose positive button starts a mail intent.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("Show_rate", false).commit();
        tap(R.id.linearRate);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_good));
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        Intent mail = tap(feedback.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("mailto:feedback@lantadex.example", mail.getDataString());
        assertEquals("Photo Video Maker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void adsMenuSplitsListIntoPagerRowCardGrid() throws Exception {
        tap(R.id.menuAds);
        MarketAdsDialog market = (MarketAdsDialog) ShadowDialog.getLatestDialog();
        // topAds holds every content ad. The stub list is split into 2 pager pages, 3 row items, 1
        // card and 2 grid items.
        assertTrue(packages(market.topAds).containsAll(packages(AdManager.instance.ads)));
        assertEquals(2, market.mViewPager.getAdapter().getCount());
        assertEquals(3, market.mRecyclerView.getAdapter().getItemCount());
        assertEquals(1, market.ads3.size());
        assertEquals(2, market.mRecyclerViewGrid.getAdapter().getItemCount());
        for (int page : new int[]{1, 0}) {   // the pager wraps back to its first page
            // Runs the task directly instead of waiting on the timer; settle lets the posted page
            // change apply.
            market.new AutoScrollTask().run();
            settle();
            assertEquals(page, market.mViewPager.getCurrentItem());
        }
        tap(market.findViewById(R.id.ivClose));
        assertFalse(market.isShowing());
        try {   // closing stops the pager's timer
            // Timer.schedule throws IllegalStateException on a cancelled timer, so reaching fail()
            // would mean closing left the timer running.
            market.timer.schedule(market.new AutoScrollTask(), 0);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void offlineSkipsRateAndToastsAtAdsMenu() throws Exception {
        // A null active network makes the app treat the device as offline.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(R.id.linearRate);
        // Offline, the rate tap opens no dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        tap(R.id.menuAds);
        assertEquals("No internet...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsExitDialogNoStaysYesFinishes() throws Exception {
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof MoreAppExitDialog);
        tap(exit.findViewById(R.id.btn_no));
        // Both must be false: "no" dismisses the exit dialog and keeps home running.
        assertFalse(exit.isShowing() || home.isFinishing());
        home.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(home.isFinishing());
    }
}
