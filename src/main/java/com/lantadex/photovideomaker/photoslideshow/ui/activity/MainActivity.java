/*
 * Serves as the home screen: it lays out a menu of buttons, routes each tap to another screen, a
 * share sheet, a rating dialog or an ads dialog, and on back shows the AdManager exit dialog
 * instead of closing. onCreate first checks whether CreateVideoService or CreateImageService is
 * running and, if so, forwards to ProgressVideoActivity without building this screen. Otherwise
 * _onCreate records the display size in ScreenUtils, creates adHelper and either shows an ad or
 * starts App.mediaLoader loading. Taps that open the image picker or the album are gated by
 * adHelper, so a due ad is shown in place of the navigation.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ui.listener.StorageActivity;
import slideshow.maker.app.core.util.AdHelper;
import slideshow.maker.app.core.util.ScreenUtils;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateImageService;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateVideoService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ads.AdManager;
import ads.DialogCloseCallback;
import ads.sdk.core.Strings;
import ads.Styles;
import app.ads.dialog.MarketAdsDialog;
import app.ads.dialog.RateAppDialog;
import app.ads.loader.AdUtils;
import app.ads.core.model.AdItem;

import java.util.ArrayList;

public class MainActivity extends StorageActivity implements View.OnClickListener {
    public LinearLayout linearStart;
    public LinearLayout linearAlbum;
    public LinearLayout linearMoreApps;
    public LinearLayout linearRate;
    public LinearLayout linearShare;
    public LinearLayout linearLike;
    public LinearLayout linearShop;
    public FloatingActionButton fabStart;
    /**
     * Assigned only in _onCreate, so it stays null when onCreate forwards to
     * ProgressVideoActivity.
     */
    public AdHelper adHelper;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabStart:
                // When an ad is due it is shown and this tap does nothing else; the picker opens
                // on a later tap, once canShowAd() returns false.
                if (adHelper.canShowAd()) {
                    adHelper.showAd();
                    return;
                }

                // Resets shared static state in App before opening the picker: edit mode off, and
                // any media-loader callback left by another screen removed.
                App.isEditMode = false;
                App.mediaLoader.setCallback(null);
                startActivity(new Intent(this, ImageSelectionActivity.class));
                return;
            case R.id.linearAlbum:
                if (adHelper.canShowAd()) {
                    adHelper.showAd();
                    return;
                }

                startActivity(new Intent(this, VideoAlbumActivity.class));
                return;
            case R.id.linearMoreApps:
                AdUtils.openLink(this, "http://more-apps.example");
                return;
            case R.id.linearRate:
                try {
                    // The rating dialog opens only with a network connection and while the
                    // Show_rate preference is false, which is also its value when unset; otherwise
                    // the tap does nothing.
                    if (AdUtils.isNetworkAvailable(this) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Show_rate", false)) {
                        Dialog rateAppDialog = new RateAppDialog(this, getString(Strings.Title_email), getString(Strings.email_feedback));
                        // The animation style goes on the window attributes before show(), so it
                        // already applies when the dialog appears.
                        rateAppDialog.getWindow().getAttributes().windowAnimations = Styles.DialogTheme;
                        rateAppDialog.show();
                    }

                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            case R.id.linearShare:
                // The shared text is built from this app's package name, so it follows whatever
                // application id the build uses; ACTION_SEND with text/plain lets any app that
                // accepts plain text handle it.
                String pkgName = getPackageName();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + pkgName);
                share.setType("text/plain");
                startActivity(share);
                return;
            case R.id.linearLike:
                return;
            case R.id.linearShop:
                return;
            // Same flow as fabStart, except that it leaves the switch with break instead of
            // return; both paths end the method.
            case R.id.linearStart:
                if (adHelper.canShowAd()) {
                    adHelper.showAd();
                    break;
                }

                App.isEditMode = false;
                App.mediaLoader.setCallback(null);
                startActivity(new Intent(this, ImageSelectionActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If a rendering service is still running, the user is sent to its progress screen: the
        // zero transition hides the swap and finish() drops this activity. _onCreate is skipped,
        // so no layout, listeners or adHelper are set up.
        if (App.isServiceRunning(this, CreateVideoService.class) ||
                App.isServiceRunning(this, CreateImageService.class)) {
            startActivity(new Intent(this, ProgressVideoActivity.class));
            this.overridePendingTransition(0, 0);
            finish();
            return;
        }
        _onCreate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any permission result, media is loaded only when no ad is due, matching the branch
        // in _onCreate.
        if (!adHelper.canShowAd()) {
            App.mediaLoader.loadMedia();
        }
    }

    private void _onCreate() {
        setContentView(R.layout.test);

        // Load screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The display size is kept in static ScreenUtils fields, so it must be set here before
        // other code reads them.
        ScreenUtils.screenWidth = displayMetrics.widthPixels;
        ScreenUtils.screenHeight = displayMetrics.heightPixels;

        adHelper = new AdHelper(this);
        // Either an ad is shown or media starts loading, not both; when the ad branch runs,
        // loadMedia is not called here, and onRequestPermissionsResult is the other place that
        // calls it.
        if (adHelper.canShowAd()) {
            adHelper.showAd();
        } else {
            App.mediaLoader.loadMedia();
        }

        linearStart = findViewById(R.id.linearStart);
        linearAlbum = findViewById(R.id.linearAlbum);
        linearMoreApps = findViewById(R.id.linearMoreApps);
        linearRate = findViewById(R.id.linearRate);
        linearShare = findViewById(R.id.linearShare);
        linearLike = findViewById(R.id.linearLike);
        linearShop = findViewById(R.id.linearShop);
        fabStart = findViewById(R.id.fabStart);

        linearStart.setOnClickListener(this);
        linearAlbum.setOnClickListener(this);
        linearMoreApps.setOnClickListener(this);
        linearRate.setOnClickListener(this);
        linearShare.setOnClickListener(this);
        linearLike.setOnClickListener(this);
        linearShop.setOnClickListener(this);
        fabStart.setOnClickListener(this);

        AdManager.getInstance(this).showPlaceholder(true);
        findViewById(R.id.menuAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager adManager = AdManager.getInstance(MainActivity.this);
                // The close listener is empty, so closing the market dialog triggers nothing
                // further here.
                AdManager.AdCloseListener closeListener = new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() { }
                };
                ArrayList<AdItem> adItems = adManager.mergedAds;
                // The market dialog opens only when merged ads exist, and the offline toast is
                // checked on its own; with cached ads and no network, both the dialog and the
                // toast appear.
                if (adItems != null && adItems.size() > 0) {
                    Dialog marketAdsDialog = new MarketAdsDialog(AdManager.context, adManager.mergedAds, new DialogCloseCallback(adManager, closeListener));
                    marketAdsDialog.getWindow().getAttributes().windowAnimations = Styles.DialogTheme;
                    marketAdsDialog.show();
                }
                if (!AdUtils.isNetworkAvailable(AdManager.context)) {
                    Toast.makeText(AdManager.context, "No internet...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity here; leaving is handed to
        // AdManager's exit dialog.
        AdManager.getInstance(this).showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
