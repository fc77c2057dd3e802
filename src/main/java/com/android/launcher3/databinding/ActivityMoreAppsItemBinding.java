/*
 * Abstract data binding for one more-apps list item, holding the item's data and the callbacks
 * that receive its click.
 */
package com.android.launcher3.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.core.ListItemData2;
import app.core.ListItemCallbacks;

/**
 * The generated subclass reads both variables when binding the icon and title and when handling a
 * click.
 */
public abstract class ActivityMoreAppsItemBinding extends ViewDataBinding {
    @Bindable
    protected ListItemCallbacks mListItemCallbacks;
    @Bindable
    protected ListItemData2 mListItemData;

    protected ActivityMoreAppsItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
