// Stand-in for the emoji launcher's home screen activity, which is not in this app (see Launcher).
package com.belmerix.launcher3;

import com.android.launcher3.Launcher;

public class EmojiHubLauncher extends Launcher {
}
