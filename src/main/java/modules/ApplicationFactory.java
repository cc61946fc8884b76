/*
 * A Factory for the Application binding. It holds the module and derives a fresh result through it
 * on each get. A null from the module is rejected with a NullPointerException by
 * Preconditions.checkNotNullFromProvides. The result is whatever the module derives from its
 * stored context.
 */
package modules;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class ApplicationFactory implements Factory<Application> {
    public final ApplicationModule module;

    public ApplicationFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static ApplicationFactory create(ApplicationModule applicationModule) {
        return new ApplicationFactory(applicationModule);
    }

    /**
     * Static entry point shared by get. It asks the module and fails fast on null.
     */
    public static Application provideApplication(ApplicationModule applicationModule) {
        return Preconditions.checkNotNullFromProvides(applicationModule.provideApplication());
    }

    @Override
    public Application get() {
        return provideApplication(this.module);
    }
}
