package com.melderio.mihome.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It keeps the process-wide state the screens share (logged-in user, current
 * device, open activities, foreground flag) and opens the server connection at start.
 */
public class DaemonApplication extends Application {
    /**
     * Set in onCreate. It is null before Application.onCreate has run, so getInstance must not be
     * used earlier.
     */
    private static DaemonApplication instance;
    public static Context appContext;

    /** Set when a lock was asked for the current device; MainFragment clears it after its notice. */
    public boolean locked = false;
    /** Set when the server ends this session; MainFragment then shows no "no network" tip. */
    public boolean kickedOff = false;

    private final List<Activity> activities = new ArrayList<>();
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped. On Android the new activity
     * starts before the old one stops, so moving between screens never brings it to 0.
     */
    private int startedCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Logger prints nothing without an adapter; clearing first keeps one adapter when onCreate
        // runs again in the same JVM.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Registered before any activity exists, so every activity of the process is in the list.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Downloads (attachments, chat media, SOS audio) land in the folder the screens open them from.
        FileDownloader.init(new FileDownloadConfiguration.Builder(this).configFileDownloadDir(FileUtils.getDownloaderPath()).build());
        // The constructor starts the connect thread: dispatcher lookup, connect, login, heartbeat.
        NioManager.getInstance();
    }

    public static DaemonApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * In pixels, for the current orientation.
     */
    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Kept in preferences so the next start routes by it: above 0 a user is logged in, 0 none,
     * -1 the account was logged in elsewhere (push 119).
     */
    public long getLoginUserId() {
        // The value is cast to Long, so it must be stored as a long, as setLoginUserId does.
        return (Long) SharedPrefsHelper.getPreference(this, "login_user_id", 0L);
    }

    public void setLoginUserId(long userId) {
        SharedPrefsHelper.putPreference(this, "login_user_id", userId);
    }

    /** Id of the child device the screens act on; 0 when none is chosen. */
    public long getDevId() {
        return (Long) SharedPrefsHelper.getPreference(this, "current_dev_id", 0L);
    }

    public void setDevId(long devId) {
        SharedPrefsHelper.putPreference(this, "current_dev_id", devId);
    }

    /** Phone number of the last login, shown again on the login screen. */
    public String getLastLoginUser() {
        return (String) SharedPrefsHelper.getPreference(this, "last_login_user", "");
    }

    public void setLastLoginUser(String phone) {
        SharedPrefsHelper.putPreference(this, "last_login_user", phone);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** True while at least one of the app's activities is started (visible). */
    public boolean isForeground() {
        return startedCount > 0;
    }

    /** Finishes every open activity, e.g. on logout before the login screen is started. */
    public void finishAllActivities() {
        // Iterates over a copy, so the list can change while activities are finishing without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** Tracks the open activities and how many are started. */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // An activity stays in the list from creation until it is destroyed, including while
            // it is finishing.
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
