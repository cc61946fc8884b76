package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Installs DataModule in SingletonComponent, so its bindings live as long as the application.
 */
@ComponentDependencies(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "co.valmetro.evlera.data.di.DataModule"
)
public class DataModuleSingletonAggregate {
}
