/*
 * Hilt base for the TV main activity. When a context becomes available, it asks a lazily created
 * ActivityComponentManager for the generated activity component. It casts that component to
 * WTvMainActivityInjector and injects this activity once. It also routes the default view-model
 * factory through Hilt, so Hilt view models can be created for this activity.
 */
package co.valmetro.tv.evlera;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class WTvBaseHiltActivity extends WTvBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked read in componentManager() sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public WTvBaseHiltActivity() {
        // Registered in the constructor so the listener is in place before the activity receives
        // its context, which is the moment injection runs.
        addContextListener();
    }

    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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

    public void injectIfNecessary() {
        // The flag stops a later context callback or direct call from injecting a second time.
        if (!injected) {
            injected = true;
            WTvMainActivityInjector injector = ((WTvMainActivityInjector) generatedComponent());
            injector.injectMainActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    // Injects the activity as soon as a context becomes available
    public final void addContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework default factory; DefaultViewModelFactories falls back to it for view
        // models that Hilt does not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
