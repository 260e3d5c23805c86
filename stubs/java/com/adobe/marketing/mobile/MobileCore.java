package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Adobe Experience Platform SDK core (not served by any registry). It keeps the
 * configuration, the registered extensions, the lifecycle state and every tracked state and action
 * in memory, and sends nothing anywhere.
 */
public final class MobileCore {
    private static Application application;
    private static String appId;
    private static final List<Class<?>> extensions = new ArrayList<>();
    private static final List<Map<String, String>> tracked = new ArrayList<>();
    private static boolean lifecycleRunning;

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void registerExtensions(List<Class<?>> list, AdobeCallback<Object> callback) {
        synchronized (extensions) {
            extensions.clear();
            extensions.addAll(list);
        }
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void trackState(String state, Map<String, String> contextData) {
        record("state", state, contextData);
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        record("action", action, contextData);
    }

    /**
     * Unlike Adobe's SDK, which attaches additionalContextData to the lifecycle data it sends,
     * this stub ignores the argument and only marks the lifecycle as running.
     */
    public static void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
    }

    public static void lifecyclePause() {
        lifecycleRunning = false;
    }

    static void record(String type, String name, Map<String, String> contextData) {
        Map<String, String> entry = new LinkedHashMap<>();
        if (contextData != null) {
            entry.putAll(contextData);
        }
        entry.put("type", type);
        entry.put("name", name);
        synchronized (tracked) {
            tracked.add(entry);
        }
    }
}
