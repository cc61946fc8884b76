package co.valmetro.evlera.ui.community.post.feed.model;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Puts PostFeedViewModel into the Hilt view-model map and publishes its key.
 */
@qw.a_2(
    topLevelClass = PostFeedViewModel.class
)
public final class PostFeedViewModelHiltModules {

  @aw.h_2
  @cw.e_2(ew.f_2.class)
  public abstract static class BindsModule {

    @aw.a_2
    @gx.d_2
    @gx.h_2("co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PostFeedViewModel vm);
  }

  @aw.h_2
  @cw.e_2(ew.b_2.class)
  public static final class KeyModule {

    @aw.i_2
    @gx.e_2
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the string on binds above and to the view model's fully qualified
      // name.
      return "co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModel";
    }
  }
}
