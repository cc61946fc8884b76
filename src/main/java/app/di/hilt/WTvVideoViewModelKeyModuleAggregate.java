package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Adds this view model's KeyModule to ActivityRetainedComponent; renaming the module means editing
 * this string.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModel_HiltModules.KeyModule"
)
public class WTvVideoViewModelKeyModuleAggregate {
}
