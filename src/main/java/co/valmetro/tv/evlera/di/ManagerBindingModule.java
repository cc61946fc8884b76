/*
 * Binds SettingsManager to NoOpInsetsManager only inside the activity-retained component, not the
 * singleton component.
 */
package co.valmetro.tv.evlera.di;

import co.valmetro.tv.evlera.managerImpl.NoOpInsetsManager;
import co.valmetro.evlera.base.android.manager.SettingsManager;

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
public abstract class ManagerBindingModule {
    /**
     * Keeps one instance per retained component, which outlives its activity's configuration
     * changes.
     */
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract SettingsManager bindManager(@org.jetbrains.annotations.NotNull NoOpInsetsManager impl);
}
