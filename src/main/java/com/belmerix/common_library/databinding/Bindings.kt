/*
 * Data-binding adapters that let layouts load an ImageView from a URL or Uri through Glide, or set
 * it from a drawable resource.
 */
package com.belmerix.common_library.databinding

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

@BindingAdapter("loadImage")
fun loadImage(imageView: ImageView, url: String): ViewTarget<ImageView, Drawable> =
    Glide.with(imageView).load(url).into(imageView)


/**
 * A null uri starts no load, keeps the current image and returns null.
 */
@BindingAdapter("loadImageUri")
fun loadImageUri(imageView: ImageView, uri: Uri?): ViewTarget<ImageView, Drawable>? =
    uri?.let { Glide.with(imageView).load(it).into(imageView) }

@BindingAdapter("setImage")
fun setImage(imageView: ImageView, @DrawableRes drawableId: Int) {
    imageView.setImageResource(drawableId)
}
