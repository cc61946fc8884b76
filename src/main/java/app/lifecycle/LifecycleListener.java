package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity lifecycle callbacks that LifecycleDispatcher2 and LifecycleForwarder pass on.
 */
public interface LifecycleListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
