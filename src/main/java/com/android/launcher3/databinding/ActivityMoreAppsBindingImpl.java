/*
 * Generated implementation of the more-apps screen binding. It maps the inflated layout into seven
 * slots, hands the id-bearing views to the base class and keeps the root and image view itself.
 * Dirty flags track pending work: bit 0x1 is set when the callbacks change and 0x2 by
 * invalidateAll. executeBindings only attaches the click listener, and that listener forwards taps
 * to whatever callbacks are current at click time.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.generated.callback.OnClickListener;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.common_library.BR;

import app.core.ListItemCallbacks;

public class ActivityMoreAppsBindingImpl extends ActivityMoreAppsBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.custom_app_bar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.ad_frame, 5);
        sViewsWithIds.put(R.id.ad_view, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMoreAppsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityMoreAppsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The slot indices must match sViewsWithIds, e.g. slot 5 is the ad frame and slot 6 the
        // native ad view.
        super(bindingComponent, root, 0, (FrameLayout) bindings[5],
                (LifecycleAwareNativeAdView) bindings[6], (FrameLayout) bindings[2], (RecyclerView) bindings[4],
                (LinearLayout) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the binding tags leaves the views' tags free for other use after mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 alone, which is the bit that makes
            // executeBindings attach the click listener.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.listItemCallbacks == variableId) {
            setListItemCallbacks((ListItemCallbacks) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListItemCallbacks(@Nullable ListItemCallbacks ListItemCallbacks) {
        this.mListItemCallbacks = ListItemCallbacks;
        synchronized (this) {
            // Bit 0x1 has no effect in executeBindings, because the callbacks are only read when a
            // click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listItemCallbacks);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes made while the bindings run
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only after invalidateAll, not on every callbacks change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // listItemCallbacks
        ListItemCallbacks listItemCallbacks = mListItemCallbacks;
        // listItemCallbacks != null
        boolean listItemCallbacksNotNull = false;

        listItemCallbacksNotNull = (listItemCallbacks) != (null);
        // With no callbacks set, the tap is ignored.
        if (listItemCallbacksNotNull) {

            listItemCallbacks.onMoreAppsClicked();
        }
    }
}
