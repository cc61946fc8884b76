package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Lets ActivityComponent hand out the builder used to create each ViewComponent.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint"
)
public class ViewComponentBuilderEntryPointAggregate {
}
