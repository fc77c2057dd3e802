/*
 * Generated binding for one more-apps list item: a clickable row with an icon and a title. The
 * setters for callbacks and item data each set a dirty bit and request a rebind. executeBindings
 * turns those bits into view updates: the data bit or a full invalidate re-reads the icon and
 * title, and only a full invalidate attaches the row's click listener. A click forwards the
 * current data and its position to the current callbacks.
 */
package com.android.launcher3.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.launcher3.generated.callback.OnClickListener;
import com.belmerix.common_library.BR;

import app.core.ListItemData2;
import app.core.ListItemCallbacks;

public class ActivityMoreAppsItemBindingImpl extends ActivityMoreAppsItemBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * All bits set until the constructor's invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityMoreAppsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMoreAppsItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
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
            // Bit 0x4 marks a full rebind and is the only bit that attaches the click listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.listItemCallbacks == variableId) {
            setListItemCallbacks((ListItemCallbacks) value);
        } else if (BR.listItemData == variableId) {
            setListItemData((ListItemData2) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListItemCallbacks(@Nullable ListItemCallbacks ListItemCallbacks) {
        this.mListItemCallbacks = ListItemCallbacks;
        synchronized (this) {
            // Callbacks are read only at click time, so bit 0x1 triggers no view update in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listItemCallbacks);
        super.requestRebind();
    }

    /**
     * The data is not registered as an observable, so edits inside the item after this call are
     * not shown until it is set again.
     */
    public void setListItemData(@Nullable ListItemData2 ListItemData) {
        this.mListItemData = ListItemData;
        synchronized (this) {
            // E.g. flags 0x2 pass the 0x6 mask, so the icon and title refresh while the click
            // listener is left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listItemData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItemData2 listItemData = mListItemData;
        String listItemDataTitle = null;
        Drawable listItemDataIcon = null;

        // Mask 0x6 means the item data changed (0x2) or a full rebind is pending (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



            // A null item leaves both values null, so the icon and title are cleared.
            if (listItemData != null) {
                // read listItemData.icon
                listItemDataIcon = listItemData.getIcon();
                // read listItemData.title
                listItemDataTitle = listItemData.getTitle();
            }
        }
        // The row's click listener does not depend on any variable, so it is set only on a full
        // rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, listItemDataIcon);
            TextViewBindingAdapter.setText(this.mboundView2, listItemDataTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // listItemCallbacks
        ListItemCallbacks listItemCallbacks = mListItemCallbacks;
        // listItemData
        ListItemData2 listItemData = mListItemData;
        // listItemCallbacks != null
        boolean listItemCallbacksNotNull = false;
        // listItemData != null
        boolean listItemDataNotNull = false;



        listItemCallbacksNotNull = (listItemCallbacks) != (null);
        listItemDataNotNull = (listItemData) != (null);
        // A click is dropped unless both callbacks and data are set; the position comes from the
        // item data, not from the adapter.
        if (listItemCallbacksNotNull && listItemDataNotNull) {



            listItemCallbacks.onItemClicked(listItemData,
                    listItemData.getPosition());
        }
    }
}
