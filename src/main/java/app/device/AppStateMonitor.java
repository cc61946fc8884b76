/*
 * Works out whether the app is in front, behind another app, or behind an off screen, and
 * announces changes as process-local broadcasts with three actions whose extras record the screen
 * state. All state is static. initialize chooses between a ForegroundTracker fed by activity
 * lifecycle callbacks and a StateStore of flags kept in SharedPreferences. Callers poll the store
 * through processCheckActiveApp, sendActivationState, handleRestart and handleTerminationState.
 * Listeners subscribe with registerReceiver and decode intents with the is helpers.
 */
package app.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PowerManager;

import java.util.Iterator;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AppStateMonitor {
    public static final String ACTION_APP_ACTIVATED = "com.nhn.android.common.APP_ACTIVATED";
    public static final String ACTION_APP_DEACTIVATED = "com.nhn.android.common.APP_DEACTIVATED";
    public static final String ACTION_APP_STARTED = "com.nhn.android.common.APP_STARTED";
    public static final String EXTRA_SCREEN_ON = "SCREEN_ON";
    public static final String EXTRA_SRC_TAG = "SRC_TAG";
    public static final String EXTRA_USER_BROADCAST = "USER_BROADCAST";
    public static final String KEY_ACTIVE_APP_CHECK = "keyActiveAppCheck";
    public static final String KEY_APP_TERMINATED_CHECK = "keyAppTerminatedCheck";
    public static final String KEY_SCREEN_OFF_CHECK = "keyScreenOffCheck";
    /**
     * Set only by initialize on the lifecycle path, and stays null otherwise.
     */
    public static ForegroundTracker foregroundTracker;
    /**
     * Set by initStore. On the lifecycle path it stays null unless initStore is also called, and
     * then the store-based methods return false or do nothing.
     */
    public static StateStore stateStore;

    public interface StateStore {
        boolean initPreferences(Context context, String name);

        boolean isActiveApp();

        boolean isAppTerminated();

        boolean isScreenOff();

        void setActiveApp(Context context, boolean value);

        void setAppTerminated(Context context, boolean value);

        void setScreenOff(Context context, boolean value);
    }

    /**
     * Each setter writes with commit(), which is synchronous, so the flag is on disk before the
     * setter returns.
     */
    public static class PreferenceStateStore implements StateStore {
        public SharedPreferences preferences = null;

        @Override
        public boolean initPreferences(Context context, String name) {
            // The name argument is ignored: the file name is fixed and mode 0 is private. This
            // must run before any getter or setter, since they use preferences without a null
            // check.
            this.preferences = context.getSharedPreferences("keyNaverCommon", 0);
            return false;
        }

        @Override
        public boolean isActiveApp() {
            return this.preferences.getBoolean(AppStateMonitor.KEY_ACTIVE_APP_CHECK, false);
        }

        @Override
        public boolean isAppTerminated() {
            // Defaults to true, so before any flag is stored the app counts as terminated and
            // handleRestart can fire on the first launch.
            return this.preferences.getBoolean(AppStateMonitor.KEY_APP_TERMINATED_CHECK, true);
        }

        @Override
        public boolean isScreenOff() {
            return this.preferences.getBoolean(AppStateMonitor.KEY_SCREEN_OFF_CHECK, false);
        }

        @Override
        public void setActiveApp(Context context, boolean value) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putBoolean(AppStateMonitor.KEY_ACTIVE_APP_CHECK, value);
            edit.commit();
        }

        @Override
        public void setAppTerminated(Context context, boolean value) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putBoolean(AppStateMonitor.KEY_APP_TERMINATED_CHECK, value);
            edit.commit();
        }

        @Override
        public void setScreenOff(Context context, boolean value) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putBoolean(AppStateMonitor.KEY_SCREEN_OFF_CHECK, value);
            edit.commit();
        }
    }

    public static void addForegroundListener(ForegroundTracker.ActivityResumeListener listener) {
        ForegroundTracker tracker = foregroundTracker;
        if (tracker != null) {
            tracker.addListener(listener);
        }
    }

    public static void clearFlags(Context context) {
        // Flags are reset only when the current state reads as background or screen-off. Otherwise
        // the stored flags are left alone.
        if (isBackgroundOrScreenOff()) {
            stateStore.setScreenOff(context, false);
            stateStore.setActiveApp(context, false);
        }
    }

    public static String getForegroundPackageName(Context context) {
        String packageName;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return null;
        }
        // The result is either the top task's package or the process name of the first process at
        // foreground importance. It is null when the system returns nothing or no process is in
        // the foreground.
        if (DeviceModels.useRunningTasks()) {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks == null || runningTasks.size() == 0) {
                return null;
            }
            packageName = runningTasks.get(0).topActivity.getPackageName();
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return null;
            }
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    packageName = null;
                    break;
                }
                ActivityManager.RunningAppProcessInfo next = iterator.next();
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
                if (next.importance == 100) {
                    packageName = next.processName;
                    break;
                }
            }
        }
        return packageName;
    }

    public static void handleTerminationState(Context context, int type) {
        if (stateStore == null) {
            return;
        }
        // Flags are cleared for every type, but only type 0 also marks the app as terminated for
        // the next handleRestart.
        clearFlags(context);
        if (type == 0) {
            stateStore.setAppTerminated(context, true);
        }
    }

    @TargetApi(14)
    public static void initialize(Context context) {
        // On this path the context must be the Application, because it is cast to register the
        // tracker, and no store is created.
        if (DeviceModels.supportsLifecycleCallbacks()) {
            ForegroundTracker tracker = new ForegroundTracker(context);
            foregroundTracker = tracker;
            ((Application) context).registerActivityLifecycleCallbacks(tracker);
            return;
        }
        initStore(context, null);
    }

    public static boolean isAppProcessRunning(Context context, String processName) {
        // Matches by exact process name. A null list counts as not running.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBackgroundOrScreenOff() {
        ForegroundTracker tracker = foregroundTracker;
        if (tracker != null) {
            // The tracker takes precedence over the store. With neither set, the answer is false.
            return tracker.inBackground || !tracker.screenOnAtBackground;
        }
        StateStore store = stateStore;
        if (store != null) {
            // On the store path the result is the active-app flag, which is set when another
            // package was seen in front, or the screen-off flag.
            return store.isActiveApp() || stateStore.isScreenOff();
        }
        return false;
    }

    public static boolean isOtherAppForeground(Context context) {
        if (stateStore == null) {
            ForegroundTracker tracker = foregroundTracker;
            if (tracker != null) {
                // Without a store, only the tracker's background flag is used.
                return tracker.inBackground;
            }
            return false;
        }
        String foregroundPackageName = getForegroundPackageName(context);
        // An unknown foreground package counts as this app being in front.
        if (foregroundPackageName == null || foregroundPackageName.equals(context.getPackageName())) {
            return false;
        }
        return true;
    }

    @SuppressLint({"NewApi"})
    public static boolean processCheckActiveApp(Context context) {
        if (stateStore == null) {
            return false;
        }
        String foregroundPackageName = getForegroundPackageName(context);
        if (foregroundPackageName == null) {
            return false;
        }
        // compareTo is nonzero when another package is in front: that sets the active-app flag and
        // sends a deactivation with the extra false. If this app is in front with the screen off,
        // the screen-off flag is set and the extra is true. If it is in front with the screen on,
        // the screen-off flag is only cleared and nothing is sent.
        if (foregroundPackageName.compareTo(context.getPackageName()) != 0) {
            stateStore.setActiveApp(context, true);
            sendBroadcast(context, ACTION_APP_DEACTIVATED, false, false);
        } else {
            stateStore.setActiveApp(context, false);
            if (!((PowerManager) context.getSystemService("power")).isScreenOn()) {
                stateStore.setScreenOff(context, true);
                sendBroadcast(context, ACTION_APP_DEACTIVATED, true, false);
            } else {
                stateStore.setScreenOff(context, false);
            }
        }
        return true;
    }

    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        // One filter per action. unregisterReceiver removes all three at once because it
        // unregisters the receiver as a whole.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter(ACTION_APP_ACTIVATED));
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter(ACTION_APP_DEACTIVATED));
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter(ACTION_APP_STARTED));
    }

    public static void removeForegroundListener(ForegroundTracker.ActivityResumeListener listener) {
        ForegroundTracker tracker = foregroundTracker;
        if (tracker != null) {
            tracker.removeListener(listener);
        }
    }

    public static boolean sendActivationState(Context context) {
        StateStore store = stateStore;
        if (store == null) {
            return false;
        }
        // Undoes what processCheckActiveApp recorded. An active-app flag yields an activation with
        // the extra false, a screen-off flag yields one with the extra true, and the flag is then
        // cleared so each change is announced once. Returns true whenever a store exists, even
        // when nothing was sent.
        if (store.isActiveApp()) {
            sendBroadcast(context, ACTION_APP_ACTIVATED, false, false);
            stateStore.setActiveApp(context, false);
        } else if (stateStore.isScreenOff()) {
            sendBroadcast(context, ACTION_APP_ACTIVATED, true, false);
            stateStore.setScreenOff(context, false);
        }
        return true;
    }

    public static void sendBroadcast(Context context, String action, boolean screenOn, boolean userBroadcast) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(EXTRA_SCREEN_ON, screenOn);
        // The literal equals EXTRA_USER_BROADCAST, so isUserActivated reads it back.
        intent.putExtra("USER_BROADCAST", userBroadcast);
        // LocalBroadcastManager delivers only within this process, to receivers added through
        // registerReceiver.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendUserActivation(Context context) {
        sendBroadcast(context, ACTION_APP_ACTIVATED, false, true);
    }

    public static void initStore(Context context, StateStore store) {
        // A null store creates the preferences-backed store only if none exists yet. A non-null
        // store replaces the current one.
        if (store == null) {
            if (stateStore == null) {
                stateStore = new PreferenceStateStore();
                stateStore.initPreferences(context, null);
                return;
            }
            return;
        }
        stateStore = store;
    }

    public static boolean isActivatedAction(Intent intent) {
        // Each of these helpers needs an intent with a non-null action. compareTo equal to 0 means
        // the strings match.
        return intent.getAction().compareTo(ACTION_APP_ACTIVATED) == 0;
    }

    public static boolean isDeactivatedAction(Intent intent) {
        return intent.getAction().compareTo(ACTION_APP_DEACTIVATED) == 0;
    }

    public static boolean isStartedAction(Intent intent) {
        return intent.getAction().compareTo(ACTION_APP_STARTED) == 0;
    }

    public static boolean isUserActivated(Intent intent) {
        // Only activations sent by sendUserActivation carry this extra as true.
        if (intent.getAction().compareTo(ACTION_APP_ACTIVATED) == 0 && intent.getBooleanExtra("USER_BROADCAST", false)) {
            return true;
        }
        return false;
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    public static boolean handleRestart(Context context, int launchType, boolean flag) {
        StateStore store = stateStore;
        if (store == null) {
            return false;
        }
        // Fires only for launch type 1 once the terminated flag is set, for example by
        // handleTerminationState with type 0. The start broadcast is skipped while the active-app
        // flag is set. The terminated flag is then cleared, so a second call returns false.
        if (launchType != 1 || !store.isAppTerminated()) {
            return false;
        }
        if (!stateStore.isActiveApp()) {
            sendBroadcast(context, ACTION_APP_STARTED, false, false);
        }
        stateStore.setAppTerminated(context, false);
        return true;
    }

    public static boolean isActivatedScreenOn(Intent intent) {
        // A missing screen-on extra reads as false.
        if (intent.getAction().compareTo(ACTION_APP_ACTIVATED) == 0 && intent.getBooleanExtra(EXTRA_SCREEN_ON, false)) {
            return true;
        }
        return false;
    }

    public static boolean isScreenOnDeactivation(Intent intent) {
        if (intent.getAction().compareTo(ACTION_APP_DEACTIVATED) == 0 && intent.getBooleanExtra(EXTRA_SCREEN_ON, false)) {
            return true;
        }
        return false;
    }
}
