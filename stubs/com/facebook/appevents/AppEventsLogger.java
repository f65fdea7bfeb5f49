/*
 * Stand-in for facebook-core's AppEventsLogger (an ad-measurement service, not rebuilt here). The
 * served facebook-core can't run here: 5.15.3 needs the old support library (android.support), which
 * isn't served, and every version starts only from its library manifest's init provider, which
 * Robolectric doesn't run before AppModa.onCreate asks for a logger. This logger keeps the events the
 * app logs, in order, and writes each to the log.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    private final List<String> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(eventName);
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(eventName);
        Log.i("AppEventsLogger", eventName + " " + valueToSum + " " + parameters);
    }

    /** The names of the events logged so far. */
    public List<String> getLoggedEvents() {
        return events;
    }
}
