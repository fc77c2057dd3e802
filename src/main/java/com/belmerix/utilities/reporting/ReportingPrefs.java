package com.belmerix.utilities.reporting;

import android.content.ContentResolver;

/** Whether ads are off for this user. Nobody has paid to remove them here, so they never are. */
public final class ReportingPrefs {

    private ReportingPrefs() {
    }

    public static boolean isAdsDisabled(ContentResolver contentResolver) {
        return false;
    }
}
