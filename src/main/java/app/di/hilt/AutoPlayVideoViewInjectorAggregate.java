/*
 * Has Hilt install the AutoPlayVideoView injector entry point into ViewComponent so that view can
 * be injected.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewComponent",
    entryPoints = "co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView_GeneratedInjector"
)
public class AutoPlayVideoViewInjectorAggregate {
}
