package app.core;

import android.content.res.Resources;

public final class DimensUtil {

    private DimensUtil() {
    }

    /** Density-independent pixels to pixels on this screen. */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
