/*
 * Installs DeepLinkCacheModule into SingletonComponent, so its bindings live for the whole
 * application.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "co.valmetro.evlera.data.di.DeepLinkCacheModule"
)
public class DeepLinkCacheModuleSingletonAggregate {
}
