/*
 * Base fragment that connects XMediaReportFragment to a Hilt component and injects its members. On
 * attach, initContextWrapper wraps the host context once. Then injectOnce gets the component from
 * the lazily built FragmentComponentManager, casts it to XMediaReportFragmentEntryPoint and
 * injects, and the injected flag keeps this to one run. getContext and onGetLayoutInflater return
 * wrappers that point to this fragment, and the default view model factory goes through Hilt.
 */
package co.valmetro.evlera.ui.community.post.mediareport;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import co.valmetro.evlera.base.android.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.annotation.MainThread;

import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseMediaReportFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Built on first attach and reused afterwards; getContext returns it instead of the raw host
     * context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read from Hilt's flag at the same moment the wrapper is built; while it is false, getContext
     * returns null after the host context is gone.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    /**
     * Locks only the first creation of componentManager; later reads go through the volatile field
     * without locking.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseMediaReportFragment(int layoutID) {
        super(layoutID);
    }

    public HiltBaseMediaReportFragment() {}

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public void injectOnce() {
        if (!this.injected) {
            // The flag is set before injecting, so a re-entrant call skips instead of injecting
            // twice. If injection throws, later calls will not retry it.
            this.injected = true;
            ((XMediaReportFragmentEntryPoint) this.generatedComponent()).injectXMediaReportFragment((XMediaReportFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With the fix on (flag false) this
        // returns null. With the fix disabled it falls through and returns the wrapper kept from
        // before.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.initContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    @androidx.annotation.CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.injectOnce();
    }

    @Override
    @androidx.annotation.CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        boolean sameContext;
        // If a wrapper already exists for a different activity, the same fragment instance has
        // been attached to a new host, and checkState throws on the line below.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        } else {
            sameContext = true;
        }

        dagger.hilt.internal.Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned over a wrapper tied to this fragment, so views inflated through
        // it see that wrapped context instead of the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can create the view models bound to it, with the
        // original factory passed in for the rest.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
