package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Installs DeepLinkCacheModule in SingletonComponent, so its bindings live as long as the
 * application.
 */
@ComponentDependencies(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "co.valmetro.evlera.data.di.DeepLinkCacheModule"
)
public class DeepLinkCacheModuleSingletonAggregate {
}
