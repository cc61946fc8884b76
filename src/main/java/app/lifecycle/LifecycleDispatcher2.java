/*
 * Fans each activity lifecycle event out to a list of LifecycleListeners, and is itself a
 * LifecycleListener so it can stand where one listener is expected. Listeners are added and
 * removed under a lock on the list. Each event method copies the list into an array under that
 * lock and then calls the listeners outside it, so a listener may add or remove listeners during a
 * callback without breaking the loop. LifecycleCompat uses the shared instance for its pre-ICS
 * route.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class LifecycleDispatcher2 implements LifecycleListener {


    /**
     * Created eagerly and returned by getInstance; the public constructor still allows separate
     * dispatchers, each with its own list.
     */
    public static final LifecycleDispatcher2 instance = new LifecycleDispatcher2();
    public static String logTag = "[NELO@-LOGCAT] MainLifecycleDispatcher";
    public ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    /**
     * Returns null rather than an empty array when there are no listeners, which is why every
     * event method checks for null. The copy reflects one moment, so a listener removed during
     * dispatch still receives the current event.
     */
    public final Object[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    public LifecycleDispatcher2() {
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per event and needs two
     * removals.
     */
    public void addListener(LifecycleListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        synchronized (listeners) {
            // Removes only the first equal entry per call, and does nothing if the listener is
            // absent.
            listeners.remove(listener);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] active = snapshotListeners();
        if (null != active) {
            // Listeners are called in the order they were added; an exception from one stops
            // delivery to the rest.
            for (Object listener : active) {
                ((LifecycleListener) listener).onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] active = snapshotListeners();
        if (null != active) {
            for (Object listener : active) {
                ((LifecycleListener) listener).onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] active = snapshotListeners();
        if (null != active) {
            for (Object listener : active) {
                ((LifecycleListener) listener).onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object[] active = snapshotListeners();
        if (null != active) {
            for (Object listener : active) {
                ((LifecycleListener) listener).onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] active = snapshotListeners();
        if (null != active) {
            for (Object listener : active) {
                ((LifecycleListener) listener).onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Object[] active = snapshotListeners();
        if (null != active) {
            for (Object listener : active) {
                ((LifecycleListener) listener).onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Object[] active = snapshotListeners();
        if (null != active) {
            for (Object listener : active) {
                ((LifecycleListener) listener).onActivityStopped(activity);
            }
        }
    }

    public static LifecycleDispatcher2 getInstance() {
        return instance;
    }

}
