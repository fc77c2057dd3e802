/*
 * Forwards ad event names, with or without string parameters, to the app's analytics logger, bound
 * to one context fixed when the reporter is built.
 */
package com.belmerix.utilities.reporting;

import android.content.Context;

import java.util.Map;

import app.core.Analytics;

/** Reports ad events to the app's event log. */
public class AdReporter {
    private final Context context;

    private AdReporter(Context context) {
        // Holding the application context rather than the caller's keeps an Activity from being
        // retained by the reporter.
        this.context = context.getApplicationContext();
    }

    public static AdReporter getInstance(Context context) {
        // Each call builds a new reporter, so no instance is cached or shared.
        return new AdReporter(context);
    }

    public void logEvent(String name) {
        Analytics.logEvent(context, name);
    }

    public void logEvent(String name, Map<String, String> params) {
        Analytics.logEvent(context, name, params);
    }
}
