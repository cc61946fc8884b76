/*
 * Installs the ImageEditViewModel KeyModule into ActivityRetainedComponent, adding its key to
 * those Hilt can create.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "co.valmetro.evlera.ui.crop.image.ImageEditViewModel_HiltModules.KeyModule"
)
public class ImageEditViewModelKeyModuleAggregate {
}
