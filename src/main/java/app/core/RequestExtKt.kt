/*
 * Internal helpers on Coil's `ImageRequest`: one decides whether the request's size is inexact,
 * one picks a drawable, and one looks up the request's mapper for some data.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.ViewSizeResolver

internal fun ImageRequest.isInexactSize(): Boolean = when (precision) {
    Precision.EXACT -> false
    Precision.INEXACT -> true
    // For a ViewTarget on an ImageView that also drives a ViewSizeResolver, `===` requires the
    // very same view, so a different view counts as exact.
    Precision.AUTOMATIC -> {
        // Inexact if the target and the size resolver share the same ImageView,
        // or if the fallback size resolver is in use.
        (target is ViewTarget<*> &&
                (target as ViewTarget<*>).view is ImageView &&
                sizeResolver is ViewSizeResolver<*> &&
                (sizeResolver as ViewSizeResolver<*>).view === (target as ViewTarget<*>).view

                ) || (defined.sizeResolver == null && sizeResolver is FallbackSizeResolver)
    }
}

internal fun ImageRequest.resolveDrawable(
    drawableRef: Drawable?,
    resId: Int?,
    fallback: Drawable?
): Drawable? {
    // Order of precedence: the explicit drawable first, then the resource id, then `fallback`. A
    // `resId` of 0 returns null even when `fallback` is set.
    return drawableRef ?: if (resId != null) {
        if (resId == 0) null else {
            context.let {
                ResourceDrawables.getDrawableCompat(it, resId)
            }
        }
    } else fallback
}

internal fun ImageRequest.findMapperFor(data: Any): Mapper<Any, Any>? {
    // Returns null when `u()` gives no pair; otherwise the pair's second is the class that the
    // data must fit.
    val mapperPair = u() ?: return null

    @Suppress("UNCHECKED_CAST")
    val mapper = mapperPair.first as Mapper<Any, Any>
    val type = mapperPair.second
    // A mismatch throws IllegalStateException with this message rather than returning null.
    check(type.isAssignableFrom(data::class.java)) {
        "${mapper::class.java.name} cannot handle data with type ${data::class.java.name}."
    }
    return mapper
}
