/*
 * The concrete crop_fragment binding. mapBindings finds the one view, the constructor tags the
 * root and marks everything dirty, and executeBindings only resets the dirty bits. The bits are
 * read and written under the binding's own lock.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.common_library.BR;

/**
 * The crop view is the root, index 0. The image variable drives no view: the fragment hands the
 * bitmap to the crop view itself.
 */
public class CropFragmentBindingImpl extends CropFragmentBinding {

    public CropFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root for one binding slot, with no include or view-id tables, and hands the
        // resulting array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private CropFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[0]
            );
        // Clears the layout tag that the mapper matched on, then setRootTag records this binding
        // on the root view.
        this.imgCrop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, 0x2. requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction, because invalidateAll left 0x2, until
            // executeBindings resets the bits to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.image is accepted, and any other id returns false. A value that is not a Bitmap
        // throws ClassCastException at this cast, while null passes.
        if (BR.image == variableId) {
            setImage((android.graphics.Bitmap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImage(@Nullable android.graphics.Bitmap Image) {
        // Stores the bitmap without setting a dirty bit or notifying anyone, so no rebind follows.
        this.mImage = Image;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression needs evaluating, so running the bindings only resets every pending
            // bit.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
