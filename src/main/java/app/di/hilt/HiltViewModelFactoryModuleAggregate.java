package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Adds the view model factory module to ViewModelComponent, which the BindsModule entries here
 * rely on.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule"
)
public class HiltViewModelFactoryModuleAggregate {
}
