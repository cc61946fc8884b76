/*
 * Has Hilt install the AttachmentVideoView injector entry point into ViewComponent so that view
 * can receive its dependencies.
 */
package app.di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewComponent",
    entryPoints = "co.valmetro.evlera.common.ui.legacy.widget.AttachmentVideoView_GeneratedInjector"
)
public class AttachmentVideoViewInjectorAggregate {
}
