/*
 * Registers the admin category view model with Hilt in two parts. BindsModule adds the instance to
 * the ViewModel map in ViewModelComponent. KeyModule adds the same key to a string set in
 * ActivityRetainedComponent. Both keys are the view model's fully qualified class name and must
 * stay identical, so renaming or moving the class means changing both strings.
 */
package co.valmetro.tv.evlera.ui.community.screens.category;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.components.ViewModelComponent;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = WTvCommunityAdminCategoryViewModel.class
)
public final class AdminCategoryViewModelHiltModules {
  @Module
  @dagger.hilt.InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.tv.evlera.ui.community.screens.category.WTvCommunityAdminCategoryViewModel")
    @HiltViewModelMap
    public abstract ViewModel bind(WTvCommunityAdminCategoryViewModel viewModel);
  }

  @Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "co.valmetro.tv.evlera.ui.community.screens.category.WTvCommunityAdminCategoryViewModel";
    }
  }
}
