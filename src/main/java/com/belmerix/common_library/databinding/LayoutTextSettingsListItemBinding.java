/*
 * The text settings list item binding exposes no child views, only two bindable variables: the
 * UiTextSettingsModel and its tap callback. Values arrive through the abstract setters, or through
 * setVariable by BR id as LayoutBindingAdapter does. The subclass implements both setters.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.share.data.models.UiTextSettingsModel;
import com.belmerix.common_library.share.fragments.TextSettingsItemCallback;

/** Binding for the layout_text_settings_list_item layout: one text style toggle. */
public abstract class LayoutTextSettingsListItemBinding extends ViewDataBinding {
  @Bindable
  protected UiTextSettingsModel mListItemData;

  @Bindable
  protected TextSettingsItemCallback mListItemClickCallback;

  protected LayoutTextSettingsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListItemData(@Nullable UiTextSettingsModel listItemData);

  public abstract void setListItemClickCallback(
      @Nullable TextSettingsItemCallback listItemClickCallback);
}
