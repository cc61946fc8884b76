/*
 * Base for the Hilt application. A component manager builds DaggerApplicationComponent lazily,
 * from an ApplicationModule that wraps this application. onCreate casts that component to
 * ApplicationInjector and injects the application before Application.onCreate runs.
 */
package co.valmetro.tv.evlera;

import android.app.Application;

public abstract class EvleraTVHiltApplication extends Application implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    // Builds the singleton component on first request
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            // The application is passed to ApplicationModule when get runs, not when the field is
            // initialised.
            return DaggerApplicationComponent.builder().applicationContextModule(new modules.ApplicationModule(EvleraTVHiltApplication.this)).build();
        }
    });

    public boolean injected = false;

    public void injectIfNecessary() {
        // The flag makes every call after the first a no-op, so an extra call from a subclass
        // cannot inject twice.
        if (!injected) {
            injected = true;
            ApplicationInjector injector = ((ApplicationInjector) generatedComponent());
            injector.inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @androidx.annotation.CallSuper
    public void onCreate() {
        // Injection comes first, so authManager and the other injected fields are set before the
        // framework onCreate and any subclass code that follows it. CallSuper makes overriding
        // subclasses keep this call.
        injectIfNecessary();
        super.onCreate();
    }

    @Override
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
