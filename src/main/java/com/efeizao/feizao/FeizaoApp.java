/*
 * Keeps process-wide state in static fields that other classes read directly. onCreate stores the
 * application context and display metrics, then registers lifecycle callbacks. Those callbacks
 * track the top activity through a weak reference and tell each launch observer whenever an
 * activity is created. These fields stay null until onCreate has run, so static helpers that read
 * mContext or metrics need the application to be created first. A string-keyed in-memory cache and
 * the observer list are static too, and live as long as the process.
 */
package com.efeizao.feizao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application: holds the app context, the screen metrics, the activity on top and a small
 * in-memory cache, and tells observers when an activity is launched.
 */
public class FeizaoApp extends Application {

    /**
     * Application context, set once in onCreate and read by the static helpers in Utils,
     * ActivityUtils and DeviceInfoUtils.
     */
    public static Context mContext;
    public static DisplayMetrics metrics;
    /** The activity most recently created or resumed; null when none is alive. */
    public static WeakReference<Activity> app_activity;

    /**
     * Setting a key again replaces its earlier value, and getCacheData returns null for a key that
     * was never set.
     */
    private static final Map<String, Object> cacheData = new HashMap<>();
    /**
     * CopyOnWriteArrayList lets an observer add or remove observers while onActivityCreated is
     * looping, because the loop walks a snapshot of the list.
     */
    private static final List<ActivityLaunchObserver> launchObservers = new CopyOnWriteArrayList<>();

    public interface ActivityLaunchObserver {
        void onActivityLaunched(Activity activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        metrics = getResources().getDisplayMetrics();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The new activity is recorded as top before the observers run, so an observer
                // that calls getTopActivity sees this activity.
                app_activity = new WeakReference<>(activity);
                for (ActivityLaunchObserver observer : launchObservers) {
                    observer.onActivityLaunched(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming an existing activity also makes it the top one, e.g. returning to A
                // after B finishes.
                app_activity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed activity is still the tracked one;
                // if another activity has since been created or resumed, that reference is kept.
                if (app_activity != null && app_activity.get() == activity) {
                    app_activity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Can return null, and a non-null reference can still yield null from get once the activity is
     * collected, so callers check both.
     */
    public static WeakReference<Activity> getTopActivity() {
        return app_activity;
    }

    public static Object getCacheData(String key) {
        return cacheData.get(key);
    }

    public static void setCacheData(String key, Object value) {
        cacheData.put(key, value);
    }

    public static void addActivityLaunchObserver(ActivityLaunchObserver observer) {
        launchObservers.add(observer);
    }

    public static void removeActivityLaunchObserver(ActivityLaunchObserver observer) {
        launchObservers.remove(observer);
    }
}
