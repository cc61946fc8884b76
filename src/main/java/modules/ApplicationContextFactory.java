/*
 * A Factory that produces the Context qualified with ApplicationContext by delegating to the
 * module it holds. get calls the static provide method each time. The provide method rejects a
 * null result through Preconditions.checkNotNullFromProvides, which throws a NullPointerException.
 * No value is cached here, so every get re-asks the module.
 */
package modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@ScopeMetadata
public final class ApplicationContextFactory implements Factory<Context> {
    public final ApplicationModule module;

    public ApplicationContextFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static ApplicationContextFactory create(ApplicationModule applicationModule) {
        return new ApplicationContextFactory(applicationModule);
    }

    /**
     * The check turns a null from the module into an immediate NullPointerException at the
     * provision site.
     */
    public static Context provideApplicationContext(ApplicationModule applicationModule) {
        return Preconditions.checkNotNullFromProvides(applicationModule.provideApplicationContext());
    }

    @Override
    public Context get() {
        return provideApplicationContext(this.module);
    }
}
