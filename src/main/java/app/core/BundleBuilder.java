/*
 * Wraps a single Bundle and returns itself from each put so calls chain. build hands back that
 * same Bundle, not a copy, so a put made after build still changes the returned object.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcelable;

/** Chained puts into a Bundle. */
public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public BundleBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
