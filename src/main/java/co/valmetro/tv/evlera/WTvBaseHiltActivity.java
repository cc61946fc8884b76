package co.valmetro.tv.evlera;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class WTvBaseHiltActivity extends WTvBaseActivity implements sw.d_2 {

    /**
     * Volatile so the double-checked read in o() sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The listener is registered in the constructor, so it is in place before any context is
     * attached.
     */
    public WTvBaseHiltActivity() {
        addContextListener();
    }

    @Override
    public final dagger.hilt.android.internal.managers.a_2 o() {
        // Lazily created once, guarded by double-checked locking
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * The flag is set before injecting, so a later call skips injection even if the first one
     * threw. The flag is not guarded by componentLock.
     */
    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            WTvMainActivityInjector injector = ((WTvMainActivityInjector) i());
            injector.injectMainActivity(sw.i_2.a(this));
        }
    }

    // Injects the activity as soon as a context becomes available
    public final void addContextListener() {
        addOnContextAvailableListener(new h.c_2() {
            @Override
            public void a(Context context) {
                injectIfNecessary();
            }
        });
    }

    public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public final Object i() {
        return o().i();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

}
