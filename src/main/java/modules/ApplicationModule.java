package modules;

import android.app.Application;
import android.content.Context;

import app.annotation.ComponentList;
import appcomponents.ApplicationComponent;
import contexts.Contexts;
import di.Module;
import di.Provides;
import qualifiers.AppContext;

@Module
@ComponentList({ApplicationComponent.class})
public final class ApplicationModule {
    public final Context applicationContext;

    // This one context is returned as-is for @AppContext and is also the source of the Application
    // binding.
    public ApplicationModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    // Unscoped, so every request calls Contexts.getApplication again.
    @Provides
    public Application provideApplication() {
        return Contexts.getApplication(this.applicationContext);
    }

    @Provides
    @AppContext
    public Context provideApplicationContext() {
        return this.applicationContext;
    }
}
