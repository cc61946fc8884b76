/*
 * Dagger factory for the String that WTvPlaybackOverlayViewModelKeyProvider adds to Hilt's
 * ViewModel key set, with one stateless instance shared through InstanceHolder.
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
public final class HiltViewModelKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static HiltViewModelKeyFactory create() {
    return InstanceHolder.instance();
  }

  public static String provideKey() {
    // checkNotNullFromProvides throws NullPointerException if the provider method returns null;
    // here that method returns a constant.
    return Preconditions.checkNotNullFromProvides(WTvPlaybackOverlayViewModelModule.WTvPlaybackOverlayViewModelKeyProvider.provideViewModelKey());
  }

  /**
   * The JVM creates INSTANCE once, when this holder class is first used by create().
   */
  public static final class InstanceHolder {
    public static final HiltViewModelKeyFactory INSTANCE = new HiltViewModelKeyFactory();

    public static HiltViewModelKeyFactory instance() {
      return INSTANCE;
    }
  }
}
