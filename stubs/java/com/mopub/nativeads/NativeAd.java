// Stand-in for the MoPub SDK (see com.mopub.common.MoPub): a loaded native ad. None ever loads here,
// since nothing fills, so only the members the app's code names exist.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public abstract String getAdUnitId();

    public abstract MoPubAdRenderer<?> getMoPubAdRenderer();

    public abstract void setMoPubNativeEventListener(MoPubNativeEventListener listener);

    public abstract View createAdView(Context context, ViewGroup parent);

    public abstract void prepare(View view);

    public abstract void renderAdView(View view);

    public abstract void destroy();
}
