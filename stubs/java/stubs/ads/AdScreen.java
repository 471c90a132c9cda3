/*
 * Tracks the app's last resumed activity through lifecycle callbacks that watch registers once per
 * Application, so that show can open a full-screen dialog over it; dismissing the dialog runs
 * onClosed, and show needs watch and a resumed activity first.
 */
package stubs.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stands in for the part the Google Mobile Ads and Facebook Audience Network SDKs share: their
 * own full-screen ad page, opened over the app's current screen, and the delivery of their
 * callbacks on the main looper. Used by the stand-ins in com.google.android.gms.ads.* and
 * com.facebook.ads.*.
 */
public final class AdScreen {

    private static Application watched;
    private static Activity current;

    private AdScreen() {
    }

    /** Runs an SDK callback on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * From the first ad object of an app on, follows the app's resumed screen, over which the ad
     * page opens later (the ad may be loaded on one screen and shown on another).
     */
    public static void watch(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == watched) {
            return;
        }
        watched = app;
        current = context instanceof Activity ? (Activity) context : null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current == activity) {
                    current = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    /**
     * Opens the full-screen ad page of the given unit over the current screen. Its close button
     * or back closes it, and then onClosed runs.
     */
    public static void show(String unitId, final Runnable onClosed) {
        final Dialog page = new Dialog(current, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(page.getContext());
        TextView ad = new TextView(page.getContext());
        // The page shows only the unit id as text, where the real SDKs render a loaded ad.
        ad.setText(unitId);
        ad.setGravity(Gravity.CENTER);
        content.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(page.getContext());
        close.setText("X");
        close.setPadding(40, 40, 40, 40);
        close.setOnClickListener(v -> page.dismiss());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        page.setContentView(content);
        page.setOnDismissListener(d -> onClosed.run());
        page.show();
    }
}
