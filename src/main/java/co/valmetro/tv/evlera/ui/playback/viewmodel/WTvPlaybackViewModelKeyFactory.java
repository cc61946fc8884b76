/*
 * Dagger factory for the String that WTvPlaybackViewModelKeyProvider adds to Hilt's ViewModel key
 * set, with one stateless instance shared through InstanceHolder.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WTvPlaybackViewModelKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static WTvPlaybackViewModelKeyFactory create() {
    return InstanceHolder.instance();
  }

  public static String provideKey() {
    // checkNotNullFromProvides throws NullPointerException if the provider method returns null;
    // here that method returns a constant string.
    return Preconditions.checkNotNullFromProvides(WTvPlaybackViewModelModule.WTvPlaybackViewModelKeyProvider.provideViewModelKey());
  }

  /**
   * The JVM creates INSTANCE once, when this holder class is first used by create().
   */
  public static final class InstanceHolder {
    public static final WTvPlaybackViewModelKeyFactory INSTANCE = new WTvPlaybackViewModelKeyFactory();

    public static WTvPlaybackViewModelKeyFactory instance() {
      return INSTANCE;
    }
  }
}
