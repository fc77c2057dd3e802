/*
 * Fills the alert content views from an Alert.Builder and routes taps on the two buttons to one
 * View.OnClickListener. setBuilder and setOnClickListener store their value, set a dirty bit and
 * request a rebind. executeBindings then copies the builder's title, message and button texts into
 * the views, and hides the left button when it has no text. No observable slots are used, so
 * changes made inside a builder after it was set appear only when setBuilder or invalidateAll runs
 * again.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.R;

public class ViewAlertContentBindingImpl extends ViewAlertContentBinding implements com.belmerix.common_library.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The guideline carries no binding expression, so mapBindings finds it by resource id and
        // stores it at index 5.
        sViewsWithIds.put(R.id.guideline_middle, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ViewAlertContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 root, 1 title, 2 message, 3 left button, 4 right button,
        // 5 guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewAlertContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: neither the builder nor the listener is registered for change
        // notifications.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.alertButtonLeft.setTag(null);
        this.alertButtonRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtMessage.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 come back as sourceId in _internalCallbackOnClick; executeBindings attaches
        // 1 to the left button and 2 to the right.
        mCallback5 = new com.belmerix.common_library.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.belmerix.common_library.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own passes both mask tests in executeBindings, so assigning it covers
                // every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including listener bit 0x1, even though no view is updated for it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.builder == variableId) {
            setBuilder((com.belmerix.common_library.alerts.Alert.Builder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x1 changes no view, because the listener is read on each tap; the rebind is
            // still requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }
    @Override
    public void setBuilder(@Nullable com.belmerix.common_library.alerts.Alert.Builder Builder) {
        this.mBuilder = Builder;
        synchronized(this) {
            // Bit 0x2 makes the next pass refresh all four texts and the left button's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.builder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots the switch has no cases, so every field notification is ignored
        // and returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared together under the lock, so a setter running during
            // this pass leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belmerix.common_library.alerts.Alert.Builder builder = mBuilder;
        boolean hasLeftBtnText = false;
        java.lang.String builderRightBtnText = null;
        java.lang.String builderLeftBtnText = null;
        java.lang.String builderTitle = null;
        java.lang.String builderMessage = null;
        int builderLeftBtnTextViewVISIBLEViewGONE = 0;

        // The mask 0x6 is builder bit 0x2 plus invalidate-all 0x4; flags of only 0x1 from
        // setOnClickListener skip all text updates.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null builder leaves all four strings null, so the texts are cleared and the
                // left button is hidden.
                if (builder != null) {
                    // read builder.rightBtnText
                    builderRightBtnText = builder.getRightBtnText();
                    // read builder.leftBtnText
                    builderLeftBtnText = builder.getLeftBtnText();
                    // read builder.title
                    builderTitle = builder.getTitle();
                    // read builder.message
                    builderMessage = builder.getMessage();
                }


            // read builder.leftBtnText != null
            hasLeftBtnText = (builderLeftBtnText) != (null);

            if((dirtyFlags & 0x6L) != 0) {
                if(hasLeftBtnText) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read builder.leftBtnText != null ? View.VISIBLE : View.GONE
            builderLeftBtnTextViewVISIBLEViewGONE = ((hasLeftBtnText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The two callback objects never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.alertButtonLeft.setOnClickListener(mCallback5);
            this.alertButtonRight.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonLeft, builderLeftBtnText);
            // A null left text gives View.GONE, so the button is hidden; any non-null text, even
            // an empty one, gives View.VISIBLE. For example, a builder with leftBtnText null and
            // rightBtnText set shows only the right button, whose visibility is never changed
            // here.
            this.alertButtonLeft.setVisibility(builderLeftBtnTextViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonRight, builderRightBtnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessage, builderMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, builderTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickListener != null
        boolean onClickListenerJavaLangObjectNull = false;
        android.view.View.OnClickListener onClickListener = mOnClickListener;



        // Both cases forward the tapped button to the same listener, so the listener must tell
        // left from right by the view. A null listener makes the tap do nothing, and source ids
        // other than 1 and 2 are ignored.
        switch(sourceId) {
            case 1: {

                onClickListenerJavaLangObjectNull = (onClickListener) != (null);
                if (onClickListenerJavaLangObjectNull) {


                    onClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {

                onClickListenerJavaLangObjectNull = (onClickListener) != (null);
                if (onClickListenerJavaLangObjectNull) {


                    onClickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): builder
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): builder.leftBtnText != null ? View.VISIBLE : View.GONE == View.GONE
        flag 4 (0x10L): builder.leftBtnText != null ? View.VISIBLE : View.GONE == View.VISIBLE
    flag mapping end*/
}
