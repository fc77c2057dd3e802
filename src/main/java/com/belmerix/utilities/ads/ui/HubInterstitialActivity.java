/*
 * Shows a loaded interstitial full-screen after a short delay, using one static loader shared by
 * every instance. Callers run initAndLoad first, then check isLoadedFor and call launch. The
 * activity finishes itself whenever no matching ad is loaded, and also whenever it is paused.
 */
package com.belmerix.utilities.ads.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.belmerix.utilities.ads.R;
import com.belmerix.utilities.ads.view.AdListener;
import com.belmerix.utilities.ads.view.InterstitialLoader;

public class HubInterstitialActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    /**
     * Static so the launched activity can reach a loader prepared from another screen; each
     * initAndLoad call replaces it.
     */
    static InterstitialLoader loader;

    /**
     * Posted from onPostCreate; the null check covers the loader being absent when the task
     * finally runs, in which case the screen just closes.
     */
    private final Runnable showTask = () -> {
        if (loader != null) {
            loader.setCallback(new InterstitialCallback(this));
            loader.show();
        } else {
            finish();
        }
    };

    /**
     * With no loader this returns false before touching screenName, so the null name that
     * getScreenName returns in that case causes no error here.
     */
    public static boolean isLoadedFor(String screenName) {
        return loader != null
                && screenName.equals(loader.getScreenName())
                && loader.isLoaded();
    }

    public static boolean isLoadingFor(String screenName) {
        return loader != null
                && screenName.equals(loader.getScreenName())
                && loader.isLoading();
    }

    static AdListener listener;

    public static void initAndLoad(@NonNull AppCompatActivity activity,
                                   @NonNull String adUnitId,
                                   @NonNull String screenName,
                                   @Nullable AdListener adListener) {
        listener = adListener;
        loader = new InterstitialLoader(activity, adUnitId, screenName);
        // Loading starts only from the SDK initialization callback and follows the calling
        // activity's lifecycle, not this one's.
        MoPub.initializeSdk(activity, new SdkConfiguration.Builder(adUnitId).build(), () -> {
            loader.loadWithLifecycle(activity.getLifecycle());
        });
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, HubInterstitialActivity.class));
    }

    public static String getScreenName() {
        if (loader != null) {
            return loader.getScreenName();
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLoadedFor(getScreenName())) {
            setContentView(R.layout.activity_hub_interstitial);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the pending task keeps the ad from showing after the screen has left the
        // foreground; finishing means a paused interstitial screen never resumes.
        handler.removeCallbacks(showTask);
        finish();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isLoadedFor(getScreenName())) {
            // show the interstitial after a short delay
            handler.postDelayed(showTask, 1000);
        } else {
            finish();
        }
    }

    /**
     * Skips super, so the back button cannot close the screen before the ad appears.
     */
    @Override
    public void onBackPressed() {

    }
}
