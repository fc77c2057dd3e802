/*
 * Holds the four views of an alert option list row as final fields: the container, a chevron
 * image, an info image and the item name text. Subclasses fill these fields from the inflated
 * layout.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutAlertOptionListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgChevron;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final TextView txtItemName;

  /**
   * _localFieldCount tells the base class how many observable objects a subclass may register. The
   * views are stored exactly as passed in.
   */
  protected LayoutAlertOptionListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView imgChevron, ImageView imgInfo, TextView txtItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imgChevron = imgChevron;
    this.imgInfo = imgInfo;
    this.txtItemName = txtItemName;
  }
}
