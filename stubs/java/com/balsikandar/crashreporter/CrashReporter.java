package com.balsikandar.crashreporter;

import android.util.Log;

/**
 * Stand-in for the CrashReporter library (com.balsikandar.android:crashreporter), which is not
 * served here: only the call the app makes. It writes the exception to the Android log instead of
 * the library's crash-log files.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void logException(Exception exception) {
        Log.e("CrashReporter", "logged exception", exception);
    }
}
