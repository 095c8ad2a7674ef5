/* Stand-in for Google Analytics v3: no analytics service here; it keeps the hits it was sent. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {
    private static EasyTracker instance;

    /** Activity starts and stops, and the sent hits, in order. */
    public final List<String> activities = new ArrayList<String>();
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null)
            instance = new EasyTracker();
        return instance;
    }

    public synchronized void activityStart(Activity activity) {
        activities.add("start " + activity.getClass().getSimpleName());
    }

    public synchronized void activityStop(Activity activity) {
        activities.add("stop " + activity.getClass().getSimpleName());
    }

    public synchronized void send(Map<String, String> hit) {
        // Unlike the real tracker, the hit is only stored, as given and not copied, and nothing is
        // sent.
        hits.add(hit);
    }
}
