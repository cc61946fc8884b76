/*
 * Installs the WTvHomeViewModel BindsModule into ViewModelComponent so Hilt's factory can create
 * that ViewModel.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "co.valmetro.tv.evlera.ui.home.WTvHomeViewModel_HiltModules.BindsModule"
)
public class WTvHomeViewModelBindsAggregate {
}
