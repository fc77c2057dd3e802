/*
 * The public face of the crop_fragment binding: a crop view reference fixed at construction and
 * the bindable image. Subclasses implement setImage. getImage returns whatever was last stored,
 * which is null before any call.
 */
package com.belmerix.common_library.databinding;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

/** Binding for the crop_fragment layout: the crop view and the image being cropped. */
public abstract class CropFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView imgCrop;

  @Bindable
  protected Bitmap mImage;

  protected CropFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView imgCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCrop = imgCrop;
  }

  @Nullable
  public Bitmap getImage() {
    return mImage;
  }

  public abstract void setImage(@Nullable Bitmap image);
}
