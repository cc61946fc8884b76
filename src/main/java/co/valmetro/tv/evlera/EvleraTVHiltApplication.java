package co.valmetro.tv.evlera;

import android.app.Application;

public abstract class EvleraTVHiltApplication extends Application implements sw.d_2 {

    // Builds the singleton component on first request
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.f_2() {
        @Override
        public Object get() {
            // The application is passed to lw.c_2 when get runs, not when the field is
            // initialised.
            return DaggerEvleraTvSingletonComponent.builder().applicationContextModule(new lw.c_2(EvleraTVHiltApplication.this)).build();
        }
    });

    public boolean injected = false;

    /**
     * The flag is set first, so a second call skips injection even if the first one failed.
     */
    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ApplicationInjector injector = ((ApplicationInjector) i());
            injector.injectApplication(sw.i_2.a(this));
        }
    }

    @Override
    @k.i_2
    public void onCreate() {
        // Fields are injected before super.onCreate() runs.
        injectIfNecessary();
        super.onCreate();
    }

    @Override
    public final dagger.hilt.android.internal.managers.d_2 o() {
        return componentManager;
    }

    @Override
    public final Object i() {
        return o().i();
    }

}
