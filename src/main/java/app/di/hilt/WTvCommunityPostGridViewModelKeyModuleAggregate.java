package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Adds the KeyModule to ActivityRetainedComponent; renaming the module means editing this string.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "co.valmetro.tv.evlera.ui.community.screens.posts.WTvCommunityPostGridViewModel_HiltModules.KeyModule"
)
public class WTvCommunityPostGridViewModelKeyModuleAggregate {
}
