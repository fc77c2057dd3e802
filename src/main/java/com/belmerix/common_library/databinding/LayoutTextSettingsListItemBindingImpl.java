/*
 * Binds a settings list row, whose only view is a ToggleButton, to a UiTextSettingsModel and
 * reports taps to a TextSettingsItemCallback. The setters record the value, set a dirty bit and
 * request a rebind, and executeBindings applies only what the taken bits require. The model sits
 * in observed slot 0, so a whole-model notification also marks the row dirty. A tap goes through
 * mCallback4 into _internalCallbackOnClick, which reads the callback and model at that moment.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.common_library.BR;

public class LayoutTextSettingsListItemBindingImpl extends LayoutTextSettingsListItemBinding implements com.belmerix.common_library.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The ToggleButton is both the root and the only bound view, so it carries the text as well as
     * the click listener.
     */
    @NonNull
    private final android.widget.ToggleButton mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public LayoutTextSettingsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one view, so mapBindings fills a one-element array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutTextSettingsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which setListItemData uses for the model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.ToggleButton) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is not examined in _internalCallbackOnClick, since only one view can be
        // tapped.
        mCallback4 = new com.belmerix.common_library.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own passes both mask tests in executeBindings, so it is assigned
                // rather than ORed in.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the callback bit 0x2, even though
            // executeBindings updates no view for that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not part of this layout;
        // a value of the wrong type for a known id throws ClassCastException at the cast.
        if (BR.listItemClickCallback == variableId) {
            setListItemClickCallback((com.belmerix.common_library.share.fragments.TextSettingsItemCallback) variable);
        }
        else if (BR.listItemData == variableId) {
            setListItemData((com.belmerix.common_library.share.data.models.UiTextSettingsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListItemClickCallback(@Nullable com.belmerix.common_library.share.fragments.TextSettingsItemCallback ListItemClickCallback) {
        this.mListItemClickCallback = ListItemClickCallback;
        synchronized(this) {
            // No view depends on the callback, because it is looked up on each tap; the rebind is
            // still requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listItemClickCallback);
        super.requestRebind();
    }
    @Override
    public void setListItemData(@Nullable com.belmerix.common_library.share.data.models.UiTextSettingsModel ListItemData) {
        // Moves observation slot 0 to the new model, so notifications from a previous model no
        // longer reach onFieldChange.
        updateRegistration(0, ListItemData);
        this.mListItemData = ListItemData;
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
                return onChangeListItemData((com.belmerix.common_library.share.data.models.UiTextSettingsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItemData(com.belmerix.common_library.share.data.models.UiTextSettingsModel ListItemData, int fieldId) {
        // Only a BR._all notification marks the model bit; single-property notifications return
        // false and cause no rebind.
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
            // The flags are taken and cleared together under the lock, so bits set by a setter
            // during this pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String listItemDataText = null;
        com.belmerix.common_library.share.data.models.UiTextSettingsModel listItemData = mListItemData;

        // The mask 0x5 is the model bit plus invalidate-all. For example, flags 0x2 from setting
        // only the callback give 0x2 & 0x5 = 0, so the text is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the text stays null and the button's label is cleared.
                if (listItemData != null) {
                    // read listItemData.text
                    listItemDataText = listItemData.getText();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object is fixed, so it is attached only on a full invalidation.
            this.mboundView0.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The same string goes into text, textOff and textOn, because a ToggleButton swaps its
            // label to textOn or textOff when its checked state changes; with all three equal, the
            // label stays the model's text in both states.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, listItemDataText);
            this.mboundView0.setTextOff(listItemDataText);
            this.mboundView0.setTextOn(listItemDataText);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.belmerix.common_library.share.fragments.TextSettingsItemCallback listItemClickCallback = mListItemClickCallback;
        com.belmerix.common_library.share.data.models.UiTextSettingsModel listItemData = mListItemData;
        // listItemClickCallback != null
        boolean listItemClickCallbackJavaLangObjectNull = false;



        listItemClickCallbackJavaLangObjectNull = (listItemClickCallback) != (null);
        if (listItemClickCallbackJavaLangObjectNull) {


            // Only the model is passed, not the tapped view; a null callback leaves the tap
            // unanswered.
            listItemClickCallback.itemClicked(listItemData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listItemData
        flag 1 (0x2L): listItemClickCallback
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
