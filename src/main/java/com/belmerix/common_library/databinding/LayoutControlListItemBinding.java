/*
 * The public face of the control list item binding: an image view and a title view fixed at
 * construction, plus two bindable variables, the item's UiControlModel and the tap callback.
 * LayoutBindingAdapter sets both by BR id through setVariable and then calls
 * executePendingBindings. The concrete subclass implements the setters and decides how the values
 * reach the views.
 */
package com.belmerix.common_library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.share.data.models.UiControlModel;
import com.belmerix.common_library.share.fragments.ControlItemCallback;

/** Binding for the layout_control_list_item layout: one control's image and title. */
public abstract class LayoutControlListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView txtTitle;

  /**
   * There is no getter for this field, so subclasses read it directly.
   */
  @Bindable
  protected UiControlModel mListItemData;

  @Bindable
  protected ControlItemCallback mListItemClickCallback;

  protected LayoutControlListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgImage, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgImage = imgImage;
    this.txtTitle = txtTitle;
  }

  public abstract void setListItemData(@Nullable UiControlModel listItemData);

  public abstract void setListItemClickCallback(@Nullable ControlItemCallback listItemClickCallback);
}
