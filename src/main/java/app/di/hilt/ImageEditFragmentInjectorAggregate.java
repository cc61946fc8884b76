/*
 * Installs the ImageEditFragment injector entry point into FragmentComponent so Hilt can inject
 * that fragment.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "co.valmetro.evlera.ui.crop.image.ImageEditFragment_GeneratedInjector"
)
public class ImageEditFragmentInjectorAggregate {
}
