package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Registers the view's injector entry point with ViewComponent; renaming the view means editing
 * this string.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ViewComponent",
    entryPoints = "co.valmetro.evlera.common.ui.legacy.widget.StreamVideoView_GeneratedInjector"
)
public class StreamVideoViewInjectorAggregate {
}
