/*
 * Supplies the join view model key string from ViewModelKeyModule as a stateless Dagger Factory,
 * shared through one holder instance.
 */
package co.valmetro.tv.evlera.ui.exception.join;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WTvCommunityJoinKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static WTvCommunityJoinKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String keySet() {
    // checkNotNullFromProvides throws if viewModelKey returns null. The key is a constant, so
    // every call returns the same string.
    return Preconditions.checkNotNullFromProvides(WTvCommunityJoinViewModelHiltModules.ViewModelKeyModule.viewModelKey());
  }

  /**
   * Keeps the single factory instance that create returns. Sharing it works because the factory
   * has no state.
   */
  public static final class InstanceHolder {
    public static final WTvCommunityJoinKeySetFactory INSTANCE = new WTvCommunityJoinKeySetFactory();

    public static WTvCommunityJoinKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
