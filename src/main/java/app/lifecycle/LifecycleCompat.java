/*
 * Registers and unregisters a LifecycleListener for activity lifecycle events by one of two
 * routes, chosen by the constant usePreIcs. With it false, the listener is wrapped in a
 * LifecycleForwarder and handed to the Application's callback registry. Otherwise it is added to
 * the shared LifecycleDispatcher2, which delivers events only when its own callback methods are
 * called. Each step logs through DebugLog, and logging is gated by logEnabled.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Application;

import app.util.DebugLog;

public class LifecycleCompat {

    /**
     * Compile-time constant: while it is false, both registerCallbacks and unregisterCallbacks
     * always take the Application route.
     */
    public static final boolean usePreIcs = false;
    public static boolean logEnabled = false;
    /**
     * Tag sent with every DebugLog message from this class.
     */
    public static String logTag = "[NELO2]";


    @TargetApi(14)
    public static void registerIcs(final Application application, final LifecycleListener listener) {
        final LifecycleForwarder lh = new LifecycleForwarder(listener);
        application.registerActivityLifecycleCallbacks(lh);
        DebugLog.log(logEnabled, logTag, "postIcsRegisterActivityLifecycleCallbacks end ");
    }


    @TargetApi(14)
    public static void unregisterIcs(final Application application, final LifecycleListener listener) {
        // A fresh forwarder can remove the one that registerIcs added because LifecycleForwarder
        // equality compares the wrapped listener by identity. The caller must pass the same
        // listener instance it registered.
        final LifecycleForwarder lh = new LifecycleForwarder(listener);
        application.unregisterActivityLifecycleCallbacks(lh);
        DebugLog.log(logEnabled, logTag, "preIcsUnregisterActivityLifecycleCallbacks end ");
    }


    public static void registerPreIcs(final LifecycleListener listener) {
        LifecycleDispatcher2.getInstance().addListener(listener);
        DebugLog.log(logEnabled, logTag, "preIcsRegisterActivityLifecycleCallbacks end ");
    }


    public static void unregisterPreIcs(final LifecycleListener listener) {
        LifecycleDispatcher2.getInstance().removeListener(listener);
        DebugLog.log(logEnabled, logTag, "unregisterActivityLifecycleCallbacks end ");
    }


    /**
     * Static entry point, paired with unregisterCallbacks, which must later receive the same
     * application and listener.
     */
    public static void registerCallbacks(final Application application, final LifecycleListener listener) {


        if (usePreIcs) {
            DebugLog.log(logEnabled, logTag, "registerActivityLifecycleCallbacks PRE_ICS start ");
            registerPreIcs(listener);

        } else {
            DebugLog.log(logEnabled, logTag, "registerActivityLifecycleCallbacks else start ");
            registerIcs(application, listener);

        }

        DebugLog.log(logEnabled, logTag, "registerActivityLifecycleCallbacks end ");
    }


    /**
     * Unlike the other entry points, this is an instance method, so callers need a LifecycleCompat
     * object to undo registerCallbacks.
     */
    public void unregisterCallbacks(final Application application, final LifecycleListener listener) {
        if (usePreIcs) {
            DebugLog.log(logEnabled, logTag, "unregisterActivityLifecycleCallbacks PRE_ICS start ");
            unregisterPreIcs(listener);
        } else {
            DebugLog.log(logEnabled, logTag, "unregisterActivityLifecycleCallbacks start ");
            unregisterIcs(application, listener);
        }
        DebugLog.log(logEnabled, logTag, "unregisterActivityLifecycleCallbacks end ");
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Affects only later calls, because each method reads logEnabled when it logs.
     */
    public static void setLogEnabled(boolean logEnabled) {
        LifecycleCompat.logEnabled = logEnabled;
    }
}
