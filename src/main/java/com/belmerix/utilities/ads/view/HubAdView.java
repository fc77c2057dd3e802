/*
 * Banner container that reads ad size, unit id and screen name from XML attributes or setters and
 * builds the matching ad view on the first load. A unit id starting with "ca-" gets an AdMob view
 * and loader, any other non-empty id a MoPub one. The AdLoader calls are delegated to that inner
 * loader. A stored listener and lifecycle are passed on when it is created. refresh and
 * setAutorefreshEnabled act directly on the single child view.
 */
package com.belmerix.utilities.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.belmerix.utilities.ads.R;
import com.belmerix.utilities.ads.loader.AdLoader;
import com.belmerix.utilities.ads.loader.AdMobBannerLoader;
import com.belmerix.utilities.ads.loader.MoPubBannerLoader;
import com.belmerix.utilities.reporting.AdReporter;

import util.AdRequests;
import util.Logger;

public class HubAdView extends FrameLayout implements AdLoader {
    @Nullable
    private String adSize;
    @Nullable
    private String adUnitId;
    @Nullable
    private String screenName;
    /**
     * Created on the first successful load and then kept, so later changes to adUnitId or adSize
     * do not rebuild the ad view or switch network.
     */
    @Nullable
    private AdLoader loader;

    @Nullable
    private Lifecycle lifecycle;

    @Nullable
    private AdListener listener;

    private final AdReporter reporter;

    public HubAdView(@NonNull Context context) {
        this(context, null);
    }

    public HubAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; when attrs is null, as from the one-argument constructor, the
     * three attributes read as null, so the unit id must then be set in code before loading.
     */
    public HubAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reporter = AdReporter.getInstance(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HubAdView);
        adSize = array.getString(R.styleable.HubAdView_adSize);
        adUnitId = array.getString(R.styleable.HubAdView_adUnitId);
        screenName = array.getString(R.styleable.HubAdView_screenName);
        array.recycle();
    }

    /**
     * Keeps exactly one child, which refresh and setAutorefreshEnabled depend on when they read
     * child 0.
     */
    private void addAdView(View view) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    private void loadAdInternal()     {

        // Returns before any view or loader exists, so a later load after setAdUnitId still builds
        // them.
        if (TextUtils.isEmpty(adUnitId)) {
            Logger.log("loadAdInternal: no ad unit set, skip load");
            return;
        }

        if (loader == null) {
            // AdMob unit ids start with "ca-", everything else is served by MoPub
            if (adUnitId.startsWith("ca-")) {
                final AdView adView = new AdView(getContext());
                adView.setAdUnitId(adUnitId);
                // Both branches map the same names: "SMART_BANNER" gives AdSize.SMART_BANNER here
                // and HEIGHT_90 for MoPub, "MEDIUM_RECTANGLE" gives MEDIUM_RECTANGLE or
                // HEIGHT_250, and null or any other value falls back to BANNER or HEIGHT_50.
                if (!TextUtils.isEmpty(adSize) && "MEDIUM_RECTANGLE".equals(adSize)) {
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else if (!TextUtils.isEmpty(adSize) && "SMART_BANNER".equals(adSize)) {
                    adView.setAdSize(AdSize.SMART_BANNER);
                } else {
                    adView.setAdSize(AdSize.BANNER);
                }
                addAdView(adView);
                loader = new AdMobBannerLoader(adView, reporter, screenName);
            } else {
                final MoPubView adView = new MoPubView(getContext());
                adView.setAdUnitId(adUnitId);
                if (!TextUtils.isEmpty(adSize) && "MEDIUM_RECTANGLE".equals(adSize)) {
                    adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
                } else if (!TextUtils.isEmpty(adSize) && "SMART_BANNER".equals(adSize)) {
                    adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
                } else {
                    adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                }
                addAdView(adView);
                loader = new MoPubBannerLoader(adView, reporter, screenName);
            }
        }

        // Attached before loading so the listener receives the first load's events.
        if (listener != null) {
            loader.setListener(listener);
        }

        // With a lifecycle the loader receives it instead of an immediate loadAd call, leaving
        // when to load to the loader.
        if (lifecycle != null) {
            loader.setLifecycle(lifecycle);
        } else {
            loader.loadAd();
        }
    }

    /**
     * Stored as well as forwarded, so a listener set before the first load is attached once the
     * loader is created.
     */
    @Override
    public AdLoader setListener(AdListener listener) {
        this.listener = listener;
        if (loader != null) {
            loader.setListener(listener);
        }
        return this;
    }

    /**
     * Unlike a plain setter, this also triggers a load.
     */
    @Override
    public AdLoader setLifecycle(Lifecycle lifecycle) {
        loadWithLifecycle(lifecycle);
        return this;
    }

    /**
     * A MoPub child is force-refreshed; an AdMob child gets a new request from
     * AdRequests.create(null). Before the first load there is no child and nothing happens.
     */
    public void refresh(){
        try {
            View adView = null;
            if (getChildCount() > 0) {
                adView = getChildAt(0);
                if (adView instanceof MoPubView) {
                    ((MoPubView) adView).forceRefresh();
                    return;
                }
            }
            if (adView instanceof AdView) {
                ((AdView) adView).loadAd(AdRequests.create(null));
            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Does nothing if no load ever created a loader.
     */
    @Override
    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }

    public HubAdView load() {
        loadAdInternal();
        return this;
    }

    public HubAdView loadWithLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        loadAdInternal();
        return this;
    }

    @Nullable
    public String getAdSize() {
        return adSize;
    }

    @Nullable
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public boolean isLoading() {
        // False before the first load, since no loader exists yet.
        return loader != null && loader.isLoading();
    }

    /**
     * AdLoader entry point; behaves exactly like load().
     */
    @Override
    public AdLoader loadAd() {
        load();
        return this;
    }

    public void setAdSize(@NonNull String adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * MoPub uses its own autorefresh switch; for AdMob, enabling resumes the view and disabling
     * pauses it.
     */
    public void setAutorefreshEnabled(boolean autorefreshEnabled){
        try {
            View adView = null;
            if (getChildCount() > 0) {
                adView = getChildAt(0);
                if (adView instanceof MoPubView) {
                    ((MoPubView) adView).setAutorefreshEnabled(autorefreshEnabled);
                    return;
                }
            }
            if (adView instanceof AdView) {
                if (autorefreshEnabled) {
                    ((AdView) adView).resume();
                } else {
                    ((AdView) adView).pause();
                }
            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    public void setScreenName(@NonNull String screenName) {
        this.screenName = screenName;
    }
}
