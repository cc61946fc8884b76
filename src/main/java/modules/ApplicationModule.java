/*
 * A singleton-component module built from one Context. That context is provided unchanged as the
 * application context, and the Application binding is derived from it.
 */
package modules;

import android.app.Application;
import android.content.Context;

import app.annotation.ComponentList;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.android.internal.Contexts;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

@Module
@ComponentList({SingletonComponent.class})
public final class ApplicationModule {
    public final Context applicationContext;

    // This one context is returned as-is for @ApplicationContext and is also the source of the Application
    // binding.
    public ApplicationModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Provides
    public Application provideApplication() {
        // Contexts.getApplication resolves the Application from the stored context, so this works
        // even if a non-Application context was passed in.
        return Contexts.getApplication(this.applicationContext);
    }

    @Provides
    @ApplicationContext
    public Context provideApplicationContext() {
        return this.applicationContext;
    }
}
