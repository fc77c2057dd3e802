/*
 * Generated binding for a search-feed message item. The root message layout holds the message text
 * and a second text view that accepts the message when clicked. Unlike the setters for callbacks
 * and position, setListItemData registers the item in observable slot 0, so the item's own change
 * notifications also set the data dirty bit. executeBindings refreshes the message text for data
 * changes and attaches the click listener only on a full rebind. A click passes the layout, the
 * data and the position, all read at click time, to the callbacks.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.launcher3.generated.callback.OnClickListener;
import com.belmerix.common_library.BR;

import app.core.MessageCallbacks;
import app.core.MessageItemData;

public class FragmentSearchFeedItemMessageBindingImpl extends FragmentSearchFeedItemMessageBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is used: slot 0 is the message layout and slots 1 and 2 are the text views, found
     * by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public FragmentSearchFeedItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSearchFeedItemMessageBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // The local field count of 1 reserves the observable slot that setListItemData registers
        // the item in.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0]);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.messageLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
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
            // Bit 0x8 marks a full rebind; 0x1, 0x2 and 0x4 mark data, callbacks and position.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the item data, registered in setListItemData.
                return onChangeListItemData((MessageItemData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeListItemData(MessageItemData ListItemData, int fieldId) {
        // Only a whole-object notification marks the text dirty; notifications for other property
        // ids return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.listItemCallbacks == variableId) {
            setListItemCallbacks((MessageCallbacks) value);
        } else if (BR.listItemPosition == variableId) {
            setListItemPosition((Integer) value);
        } else if (BR.listItemData == variableId) {
            setListItemData((MessageItemData) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListItemCallbacks(@Nullable MessageCallbacks ListItemCallbacks) {
        this.mListItemCallbacks = ListItemCallbacks;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listItemCallbacks);
        super.requestRebind();
    }

    public void setListItemPosition(@Nullable Integer ListItemPosition) {
        this.mListItemPosition = ListItemPosition;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listItemPosition);
        super.requestRebind();
    }

    public void setListItemData(@Nullable MessageItemData ListItemData) {
        // Registration happens before the field is replaced, moving the observer from any previous
        // item to the new one or removing it when null.
        updateRegistration(0, ListItemData);
        this.mListItemData = ListItemData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listItemData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageItemData listItemData = mListItemData;
        String listItemDataMessage = null;

        // Mask 0x9 means the data changed (0x1) or a full rebind is pending (0x8); callbacks and
        // position bits alone leave the text as it is.
        if ((dirtyFlags & 0x9L) != 0) {



            // A null item leaves the message null, so the text is cleared.
            if (listItemData != null) {
                // read listItemData.message
                listItemDataMessage = listItemData.getMessage();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, listItemDataMessage);
        }
        // The listener goes on the second text view, not on the root layout.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // listItemCallbacks
        MessageCallbacks listItemCallbacks = mListItemCallbacks;
        // listItemPosition
        Integer listItemPosition = mListItemPosition;
        // listItemData
        MessageItemData listItemData = mListItemData;
        // listItemCallbacks != null
        boolean listItemCallbacksNotNull = false;



        listItemCallbacksNotNull = (listItemCallbacks) != (null);
        // Only the callbacks are null-checked, so the data and position are passed through even
        // when null.
        if (listItemCallbacksNotNull) {





            listItemCallbacks.onMessageAccepted(messageLayout, listItemData,
                    listItemPosition);
        }
    }
}
