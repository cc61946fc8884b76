package app.di.hilt;

import app.di.ComponentDependencies;

/**
 * Adds the BindsModule to ViewModelComponent; renaming the module means editing this string.
 */
@ComponentDependencies(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel_HiltModules.BindsModule"
)
public class WTvSettingViewModelBindsAggregate {
}
