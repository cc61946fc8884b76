package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Adds the KeyModule to ActivityRetainedComponent; the BindsModule for it goes to
 * ViewModelComponent.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModel_HiltModules.KeyModule"
)
public class WTvMembershipWelcomeViewModelKeyModuleAggregate {
}
