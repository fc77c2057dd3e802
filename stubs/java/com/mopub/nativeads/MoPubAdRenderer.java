// Stand-in for the MoPub SDK (see com.mopub.common.MoPub): builds the view a native ad is shown in.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer<T> {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, T ad);
}
