/*
 * Binds one alert option row to a list item data object and a click callback. Setting either
 * variable marks a dirty bit and requests a rebind. The data object is also registered, so its
 * change notifications mark the row dirty again through onFieldChange. executeBindings clears the
 * flags under the lock and writes the row's backgrounds, text, enabled state and icon alpha. On a
 * pass that includes bit 0x4 it also attaches the two click listeners. Those listeners route
 * container and info-icon clicks to _internalCallbackOnClick with ids 1 and 2.
 */
package com.android.launcher3.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.generated.callback.OnClickListener;
import com.belmerix.common_library.BR;

import app.core.ParameterChecks;

public class LayoutAlertOptionListItemBindingImpl extends LayoutAlertOptionListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No extra id map is needed because all four views, including the root, are bound
        // directly.
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public LayoutAlertOptionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root container at 0, the info image at 1, the name text at 2 and the
        // chevron at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutAlertOptionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the registered list item data, the only observable this
        // binding watches.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);
        this.imgChevron.setTag(null);
        this.imgInfo.setTag(null);
        this.txtItemName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that enables the listener block in executeBindings, and it
                // is also part of mask 0x5, so the appearance block runs too.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listItemClickCallback == variableId) {
            // ParameterChecks.check runs on the value before the cast and setter; an unknown id
            // skips all checks and returns false.
            ParameterChecks.check(variable);
            setListItemClickCallback((app.core.ListItemClickCallback) variable);
        }
        else if (BR.listItemData == variableId) {
            ParameterChecks.check(variable);
            setListItemData((app.core.ListItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListItemClickCallback(@Nullable app.core.ListItemClickCallback ListItemClickCallback) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listItemClickCallback);
        super.requestRebind();
    }
    public void setListItemData(@Nullable app.core.ListItemData ListItemData) {
        // updateRegistration(0, ...) puts this object in local slot 0 in place of any earlier one,
        // so its change events reach onFieldChange with localFieldId 0.
        updateRegistration(0, ListItemData);
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listItemData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                ParameterChecks.check(object);
                // Slot 0 is the only one, because the constructor declared a single local field.
                return onChangeListItemData(null, fieldId);
        }
        return false;
    }
    private boolean onChangeListItemData(app.core.ListItemData ListItemData, int fieldId) {
        // Only a whole-object change (BR._all) marks the row dirty; a change to a single named
        // property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and reset under the lock, so any change made during this pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float listItemDataEnabledViewAlpha = 0.0f;

        // 0x5 covers the data bit 0x1 and the initial bit 0x4. For example, after setListItemData
        // the flags are 0x1, so this block runs but the 0x4 listener block does not.
        if ((dirtyFlags & 0x5L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= 0xa8L;
            }
            listItemDataEnabledViewAlpha = 0.3f;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Both backgrounds become color 0 converted to a drawable; the name text is disabled
            // and set to null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, androidx.databinding.adapters.Converters.convertColorToDrawable(0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imgInfo, androidx.databinding.adapters.Converters.convertColorToDrawable(0));
            this.txtItemName.setEnabled(false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtItemName, null);
            // View.setAlpha exists only from API 11, hence the guard on the build SDK.
            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.imgChevron.setAlpha(listItemDataEnabledViewAlpha);
                this.imgInfo.setAlpha(listItemDataEnabledViewAlpha);
            }
        }
        // No setter sets 0x4, so listeners are attached only after construction or invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(mCallback4);
            this.imgInfo.setOnClickListener(mCallback5);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listItemData
        flag 1 (0x2L): listItemClickCallback
        flag 2 (0x4L): null
    flag mapping end*/
}
