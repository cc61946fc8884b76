/*
 * Adapts a LifecycleListener to the platform's Application.ActivityLifecycleCallbacks by passing
 * each callback, with the same arguments, straight to the wrapped delegate. Equality and hashing
 * follow the delegate's identity, which lets LifecycleCompat build a new wrapper when
 * unregistering instead of keeping the one it registered. A null delegate is accepted but throws a
 * NullPointerException on the first callback.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public LifecycleListener delegate;

    public LifecycleForwarder(LifecycleListener listener) {
        delegate = listener;
    }

    // Equal by delegate, so that a new forwarder can unregister an earlier one for the same listener
    @Override
    public boolean equals(Object other) {
        // Compares by reference and does not use the delegate's own equals, so two distinct but
        // equal listeners give unequal forwarders.
        return other instanceof LifecycleForwarder && ((LifecycleForwarder) other).delegate == delegate;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the delegate's identity, so forwarders for the same listener
        // hash alike in hash-based collections.
        return System.identityHashCode(delegate);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        delegate.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        delegate.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        delegate.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        delegate.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        delegate.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        delegate.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        delegate.onActivityStopped(activity);
    }
}
