/*
 * Registers PostFeedViewModel with Hilt's view model lookup in two parts. BindsModule, installed
 * in the ViewModel component, maps a class-name key to the bound instance. KeyModule, installed in
 * the activity-retained component, adds the same key to the key set.
 */
package co.valmetro.evlera.ui.community.post.feed.model;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = PostFeedViewModel.class
)
public final class PostFeedViewModelHiltModules {

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PostFeedViewModel vm);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {

    @dagger.Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on binds above character for character, or the key in the set
      // will name no entry in the map.
      return "co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModel";
    }
  }
}
