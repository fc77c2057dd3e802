/*
 * Abstract data binding for a message item in the search feed, holding the message layout, the
 * item data, its list position and the callbacks told when the message is accepted.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.core.MessageCallbacks;
import app.core.MessageItemData;

public abstract class FragmentSearchFeedItemMessageBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout messageLayout;
    @Bindable
    protected MessageCallbacks mListItemCallbacks;
    /**
     * The subclass observes this item, so changes it announces refresh the message text.
     */
    @Bindable
    protected MessageItemData mListItemData;
    /**
     * Boxed, so it may be null if the position was never set.
     */
    @Bindable
    protected Integer mListItemPosition;

    protected FragmentSearchFeedItemMessageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout messageLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageLayout = messageLayout;
    }
}
