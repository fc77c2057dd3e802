/*
 * Keeps a list row for a control item in step with its UiControlModel and forwards taps on the row
 * to a ControlItemCallback. Each setter stores its value, sets a bit in mDirtyFlags and requests a
 * rebind; executeBindings later takes and clears those bits under the object lock and updates only
 * the views they call for. The model is also registered as observed slot 0, so a whole-model
 * change notification marks the row dirty through onFieldChange. Clicks reach
 * _internalCallbackOnClick through mCallback2, which reads the current callback and model at the
 * moment of the click.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.common_library.BR;

public class LayoutControlListItemBindingImpl extends LayoutControlListItemBinding implements com.belmerix.common_library.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root ConstraintLayout is what receives the click listener, so a tap anywhere on the row
     * reports the item.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public LayoutControlListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three views into an array: index 0 is the root, 1 the
        // image and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutControlListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; setListItemData uses slot 0 for the model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags the layout used to mark bound views, now that those views are held in
        // fields.
        this.imgImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick, which does not check it
        // because only one view is clickable.
        mCallback2 = new com.belmerix.common_library.generated.callback.OnClickListener(this, 1);
        // Ends with a full invalidation, so the first executeBindings sets the click listener and
        // pushes the image and title, which are 0 and null while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone already passes every mask test
                // in executeBindings.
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
            setListItemClickCallback((com.belmerix.common_library.share.fragments.ControlItemCallback) variable);
        }
        else if (BR.listItemData == variableId) {
            setListItemData((com.belmerix.common_library.share.data.models.UiControlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListItemClickCallback(@Nullable com.belmerix.common_library.share.fragments.ControlItemCallback ListItemClickCallback) {
        this.mListItemClickCallback = ListItemClickCallback;
        synchronized(this) {
            // Bit 0x2 leads to no view update, because the callback is read only when a click
            // arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listItemClickCallback);
        super.requestRebind();
    }
    @Override
    public void setListItemData(@Nullable com.belmerix.common_library.share.data.models.UiControlModel ListItemData) {
        // Points observation slot 0 at the new model, so only that model's change notifications
        // reach onFieldChange.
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
                return onChangeListItemData((com.belmerix.common_library.share.data.models.UiControlModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItemData(com.belmerix.common_library.share.data.models.UiControlModel ListItemData, int fieldId) {
        // Only a whole-object notification (BR._all) marks the row dirty; a notification naming
        // one property returns false and leaves the views as they are.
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
        // Reading and zeroing the flags in one locked step means a setter that runs during binding
        // sets fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int listItemDataImage = 0;
        java.lang.String listItemDataTitle = null;
        com.belmerix.common_library.share.data.models.UiControlModel listItemData = mListItemData;

        // The mask 0x5 is model bit 0x1 plus invalidate-all 0x4. For example, after
        // setListItemData the flags are 0x1: 0x1 & 0x5 is nonzero, so the image and title refresh,
        // while 0x1 & 0x4 = 0 leaves the listener alone.
        if ((dirtyFlags & 0x5L) != 0) {



                if (listItemData != null) {
                    // read listItemData.image
                    listItemDataImage = listItemData.getImage();
                    // read listItemData.title
                    listItemDataTitle = listItemData.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.belmerix.common_library.databinding.BindingsKt.setImage(this.imgImage, listItemDataImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, listItemDataTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is set only on a full invalidation.
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.belmerix.common_library.share.fragments.ControlItemCallback listItemClickCallback = mListItemClickCallback;
        com.belmerix.common_library.share.data.models.UiControlModel listItemData = mListItemData;
        // listItemClickCallback != null
        boolean listItemClickCallbackJavaLangObjectNull = false;



        // A null callback makes the tap do nothing; a null model is still passed to itemClicked
        // together with the tapped view.
        listItemClickCallbackJavaLangObjectNull = (listItemClickCallback) != (null);
        if (listItemClickCallbackJavaLangObjectNull) {


            listItemClickCallback.itemClicked(listItemData, callbackArg_0);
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
