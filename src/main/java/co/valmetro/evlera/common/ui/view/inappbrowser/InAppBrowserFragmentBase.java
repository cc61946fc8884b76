package co.valmetro.evlera.common.ui.view.inappbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.x0_2;

import co.valmetro.evlera.base.android.BaseFragment;

import dagger.hilt.android.internal.managers.g_2;

import k.k0_2;

import sw.d_2;
import sw.f_2;
import sw.i_2;

/**
 * Base for the in-app browser fragment. It sets up injection on attach and hands out a wrapped
 * context instead of the raw host one.
 */
public abstract class InAppBrowserFragmentBase extends BaseFragment implements d_2 {

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    public volatile g_2 componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public InAppBrowserFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public InAppBrowserFragmentBase() {
    }

    /**
     * Runs its body only once. Later calls keep the first wrapper and flag, even if the host
     * context has since changed.
     */
    public final void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = fw.a_2.a(super.getContext());
        }
    }

    @Override
    public final g_2 o() {
        // Double-checked locking. The volatile field lets other threads see only a fully built
        // manager, and the lock keeps creation to one call.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    @Override
    @k.i_2
    @k0_2
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails when reattached to a different activity, since the kept wrapper was built around
        // the first one.
        f_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    @Override
    public final Object i() {
        return o().i();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless the flag read at first init turns this check off.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public x0_2.b_2 getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Guard so that when both onAttach overloads run, the fields are still injected only once.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((InAppBrowserInjector) i()).inject((InAppBrowserFragment) i_2.a(this));
    }

    @Override
    @k.i_2
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
    }
}
