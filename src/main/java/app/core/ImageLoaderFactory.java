/*
 * Exposes a static Dagger provider method that asks ImageLoaderModule to create a Coil image
 * loader for a context. A null result makes the check throw instead of being returned.
 */
package app.core;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ImageLoaderFactory implements Factory {

    /**
     * The created loader passes through Preconditions.checkNotNullFromProvides before the cast.
     */
    public static ImageLoader provideImageLoader(ImageLoaderModule instance, Context context) {
        return (ImageLoader) Preconditions.checkNotNullFromProvides(instance.createImageLoader(context));
    }
}
