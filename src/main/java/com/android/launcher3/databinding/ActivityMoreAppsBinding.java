/*
 * Abstract data binding for the more-apps screen. It holds the ad frame, native ad view, custom
 * app bar, list and title views of the inflated layout, plus one bindable callbacks variable that
 * the generated subclass calls when its click target is tapped.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

import app.core.ListItemCallbacks;

public abstract class ActivityMoreAppsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final LifecycleAwareNativeAdView adView;
    @NonNull
    public final FrameLayout customAppBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout title;
    /**
     * Read by the subclass at click time rather than copied into a view, so replacing it takes
     * effect on the next click.
     */
    @Bindable
    protected ListItemCallbacks mListItemCallbacks;

    /**
     * The subclass passes these views in from the binding slots it resolves while mapping the
     * inflated layout.
     */
    protected ActivityMoreAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adFrame, LifecycleAwareNativeAdView adView,
            FrameLayout customAppBar, RecyclerView recyclerView, LinearLayout title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adFrame = adFrame;
        this.adView = adView;
        this.customAppBar = customAppBar;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * Implementations store the value and schedule a rebind.
     */
    public abstract void setListItemCallbacks(@Nullable ListItemCallbacks listItemCallbacks);
}
