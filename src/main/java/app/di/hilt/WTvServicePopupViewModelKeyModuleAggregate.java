/*
 * Installs the WTvServicePopupViewModel KeyModule into ActivityRetainedComponent, registering its
 * key among the ViewModels Hilt can create for screens.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel_HiltModules.KeyModule"
)
public class WTvServicePopupViewModelKeyModuleAggregate {
}
