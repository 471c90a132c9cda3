/*
 * Shows a splash layout while it starts a fresh ad load, then after a fixed 4000 ms delay opens
 * MainActivity and finishes. Back is ignored in the meantime, and destroying the screen cancels
 * the pending launch.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lantadex.photovideomaker.photoslideshow.R;

import ads.AdLoadHandler;
import ads.AdManager;
import app.ads.loader.AdsLoader;

public class SplashActivity extends AppCompatActivity {
    public Handler handler;
    public Runnable launchRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AdManager adManager = AdManager.getInstance(this);
        // All three lists on the shared AdManager singleton are emptied, so the new load starts
        // from empty lists.
        adManager.mergedAds.clear();
        adManager.ads.clear();
        adManager.otherAds.clear();
        // AdsLoader.instance is created on first use and reused on later launches.
        if (AdsLoader.instance == null) {
            AdsLoader.instance = new AdsLoader();
        }
        AdsLoader.instance.load(AdManager.context, new AdLoadHandler(adManager));

        handler = new Handler();
        launchRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };

        handler.postDelayed(launchRunnable, 4000);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // Removing the callback stops MainActivity from being started after this screen is gone,
        // for example when the activity is destroyed before the 4000 ms elapse.
        if (handler != null && launchRunnable != null) {
            handler.removeCallbacks(launchRunnable);
        }
        super.onDestroy();
    }
}
