package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics (its reports go to Google's servers, and its instance needs a
 * Firebase app configured from Google's service file, which can't be had here). Custom keys and log
 * lines are kept for the life of the process, as Crashlytics keeps them to attach to the next
 * report.
 */
public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logs = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    /** The keys set so far, as the next report would carry them. */
    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }

    /** The log lines so far, oldest first. */
    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }
}
