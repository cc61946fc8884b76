package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Registers the view's injector entry point with ViewComponent; the class name is a plain string.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ViewComponent",
    entryPoints = "co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView_GeneratedInjector"
)
public class AutoPlayVideoViewInjectorAggregate {
}
