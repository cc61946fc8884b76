/*
 * Base for the in-app browser fragment that connects it to Hilt: on attach it wraps the host
 * context, builds the fragment component on demand and injects dependencies once. getContext and
 * onGetLayoutInflater hand out the wrapped context so lookups go through the component, and the
 * view model factory is wrapped the same way. The context wrapper and component manager are
 * created lazily and then kept for the fragment's life.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import co.valmetro.evlera.base.android.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.annotation.MainThread;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InAppBrowserFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {

    /**
     * Null until the first attach or getContext; once set it is reused, and onAttach(Activity)
     * checks it against the new host.
     */
    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Volatile so the double-checked lock in componentManager() sees a fully built manager from
     * any thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so a repeated inject() call returns early instead of injecting twice.
     */
    public boolean injected = false;

    public InAppBrowserFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public InAppBrowserFragmentBase() {
    }

    public final void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    @androidx.annotation.CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A fragment re-attached to a different activity would keep a wrapper around the old one,
        // so the state check fails with this message instead.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach super.getContext() is null, and null is returned unless the fix flag is
        // set; otherwise the Hilt wrapper is returned, created first if needed.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-injected view models can be created for this fragment,
        // with other view models still going to the default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The cast assumes this object is an InAppBrowserFragment, and the generated component
        // must implement InAppBrowserInjector.
        this.injected = true;
        ((InAppBrowserInjector) generatedComponent()).injectInAppBrowserFragment((InAppBrowserFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    @androidx.annotation.CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // androidx Fragment.onAttach(Context) also calls onAttach(Activity) when the host is an
        // activity, so inject() can run twice in one attach; the injected flag turns the second
        // call into a no-op.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapped context makes the views this fragment inflates see
        // the Hilt context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
