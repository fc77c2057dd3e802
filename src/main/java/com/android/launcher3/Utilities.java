/*
 * Holds a platform-level check, computed once, and a conversion from dp to pixels.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.os.Build;

public final class Utilities {

    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    private Utilities() {
    }

    public static int pxFromDp(float dp) {
        // Uses the system display density, not a context's. For example, 8 dp at density 2.75
        // gives round(22.0) = 22 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
