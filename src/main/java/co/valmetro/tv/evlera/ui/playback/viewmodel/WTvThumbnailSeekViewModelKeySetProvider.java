/*
 * Serves the thumbnail seek view model's key string as a Factory<String>. The string is read from
 * the key module, and one stateless instance is shared through a holder class.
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
public final class WTvThumbnailSeekViewModelKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySetValue();
  }

  public static WTvThumbnailSeekViewModelKeySetProvider create() {
    return WTvThumbnailSeekViewModelKeySetProvider.InstanceHolder.getInstance();
  }

  public static String keySetValue() {
    // checkNotNullFromProvides throws if provideKey returns null. provideKey returns a fixed
    // literal, so the check passes.
    return Preconditions.checkNotNullFromProvides(WTvThumbnailSeekViewModelHilt.WTvThumbnailSeekViewModelKey.provideKey());
  }

  /**
   * INSTANCE is created when the holder class is first used, so create hands back the same object
   * on every call.
   */
  public static final class InstanceHolder {
    public static final WTvThumbnailSeekViewModelKeySetProvider INSTANCE = new WTvThumbnailSeekViewModelKeySetProvider();

    public static WTvThumbnailSeekViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
