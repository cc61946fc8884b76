/*
 * Supplies the view model key string from ViewModelKeyModule as a stateless Dagger Factory, shared
 * through one holder instance.
 */
package co.valmetro.tv.evlera.ui.community.screens.products;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WTvCommunityProductGridViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static WTvCommunityProductGridViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String keySet() {
    // checkNotNullFromProvides throws if viewModelKey returns null. Because the key is a constant,
    // every call yields the same string.
    return Preconditions.checkNotNullFromProvides(WTvCommunityProductGridViewModelHiltModules.ViewModelKeyModule.viewModelKey());
  }

  /**
   * Keeps the single factory instance. create hands this instance out instead of building a new
   * one, which works because the factory has no state.
   */
  public static final class InstanceHolder {
    public static final WTvCommunityProductGridViewModelKeySetFactory INSTANCE = new WTvCommunityProductGridViewModelKeySetFactory();

    public static WTvCommunityProductGridViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
