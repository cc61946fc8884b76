package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Adds the BindsModule to ViewModelComponent; the KeyModule for it goes to
 * ActivityRetainedComponent.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModel_HiltModules.BindsModule"
)
public class WTvCommunityProductGridViewModelBindsAggregate {
}
