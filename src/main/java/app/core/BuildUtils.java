package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** What kind of build is running, read from the installed application's flags. */
public final class BuildUtils {

    private BuildUtils() {
    }

    public static boolean isDebugBuild(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
