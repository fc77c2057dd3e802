/*
 * Abstract data binding for the emoji list fragment, holding the empty-state text, the list view
 * and a bindable adapter that the generated subclass puts on the list.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentEmojiListBinding extends ViewDataBinding {
    @NonNull
    public final TextView empty;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Null is allowed; the subclass hands whatever is stored to the list.
     */
    @Bindable
    protected RecyclerView.Adapter mAdapter;

    protected FragmentEmojiListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView empty, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.empty = empty;
        this.recyclerView = recyclerView;
    }

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    /**
     * Returns the value last passed to setAdapter, not one read from the list view.
     */
    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }
}
