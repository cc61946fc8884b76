/*
 * Supplies the view model key string from ViewModelKeyModule as a stateless Dagger Factory, shared
 * through one holder instance.
 */
package co.valmetro.tv.evlera.ui.community.screens.posts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WTvCommunityPostGridViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static WTvCommunityPostGridViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String keySet() {
    // checkNotNullFromProvides throws if viewModelKey returns null. Because viewModelKey returns a
    // constant, every call yields the same string.
    return Preconditions.checkNotNullFromProvides(WTvCommunityPostGridViewModelHiltModules.ViewModelKeyModule.viewModelKey());
  }

  /**
   * Keeps the single factory instance. create returns this instance instead of building a new one,
   * which works because the factory holds no state.
   */
  public static final class InstanceHolder {
    public static final WTvCommunityPostGridViewModelKeySetFactory INSTANCE = new WTvCommunityPostGridViewModelKeySetFactory();

    public static WTvCommunityPostGridViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
