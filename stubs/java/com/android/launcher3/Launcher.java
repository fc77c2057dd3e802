// Stand-in for the launcher's home screen activity, which is not in this app: no launcher here, so
// no context is ever one.
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;

public class Launcher extends Activity {

    public static Launcher getLauncher(Context context) {
        return context instanceof Launcher ? (Launcher) context : null;
    }

    public boolean isOnCustomContent() {
        return false;
    }
}
