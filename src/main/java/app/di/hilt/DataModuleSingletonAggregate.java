/*
 * Installs DataModule into SingletonComponent, making its bindings application-wide.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "co.valmetro.evlera.data.di.DataModule"
)
public class DataModuleSingletonAggregate {
}
