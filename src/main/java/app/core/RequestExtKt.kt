package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.aux
import coil.size.Precision
import coil.size.ViewSizeResolver

/**
 * EXACT is never inexact and INEXACT always is; only AUTOMATIC depends on the target and the size
 * resolver.
 */
internal fun aux.isInexactSize(): Boolean = when (E()) {
    Precision.EXACT -> false
    Precision.INEXACT -> true
    Precision.AUTOMATIC -> {
        // Inexact if the target and the size resolver share the same ImageView,
        // or if the fallback size resolver is in use.
        (I() is ViewTarget<*> &&
                (I() as ViewTarget<*>).view is ImageView &&
                H() is ViewSizeResolver<*> &&
                (H() as ViewSizeResolver<*>).view === (I() as ViewTarget<*>).view

                ) || (p().k() == null && H() is FallbackSizeResolver)
    }
}

/**
 * drawableRef wins when non-null. A resId of 0 yields null, not fallback; fallback is used only
 * when resId is null.
 */
internal fun aux.resolveDrawable(
    drawableRef: Drawable?,
    resId: Int?,
    fallback: Drawable?
): Drawable? {
    return drawableRef ?: if (resId != null) {
        if (resId == 0) null else {
            l().let {
                ResourceDrawables.getDrawableCompat(it, resId)
            }
        }
    } else fallback
}

/**
 * Returns null when u() is null. Otherwise, throws IllegalStateException when data's class is not
 * assignable to the paired type.
 */
internal fun aux.findMapperFor(data: Any): Mapper<Any, Any>? {
    val mapperPair = u() ?: return null

    @Suppress("UNCHECKED_CAST")
    val mapper = mapperPair.first as Mapper<Any, Any>
    val type = mapperPair.second
    check(type.isAssignableFrom(data::class.java)) {
        "${mapper::class.java.name} cannot handle data with type ${data::class.java.name}."
    }
    return mapper
}
