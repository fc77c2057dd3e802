package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Reports which kinds of content a screen showed, and where, to the analytics log. */
public class ContentTracker {

    private final Context context;
    private final String screen;

    public ContentTracker(Context context, String screen) {
        this.context = context;
        this.screen = screen;
    }

    public void record(String type, int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("position", String.valueOf(pos));
        Analytics.logEvent(context, screen + "_content", params);
    }
}
