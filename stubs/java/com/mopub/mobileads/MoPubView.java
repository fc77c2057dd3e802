// Stand-in for MoPub's banner view (com.mopub:mopub-sdk-banner, retired, not served). There is no
// MoPub ad server here: the view takes its settings and never fills an ad.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize { HEIGHT_50, HEIGHT_90, HEIGHT_250 }

    private String adUnitId;
    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_50;
    private boolean autorefreshEnabled = true;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAutorefreshEnabled(boolean autorefreshEnabled) {
        this.autorefreshEnabled = autorefreshEnabled;
    }

    /** No ad server: nothing fills. */
    public void loadAd() {
    }

    public void forceRefresh() {
        loadAd();
    }

    public void destroy() {
        removeAllViews();
    }
}
