/*
 * Installs the AttachmentVideoViewModel BindsModule into ViewModelComponent, through which Hilt's
 * ViewModel factory can create that ViewModel.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModel_HiltModules.BindsModule"
)
public class AttachmentVideoViewModelBindsAggregate {
}
