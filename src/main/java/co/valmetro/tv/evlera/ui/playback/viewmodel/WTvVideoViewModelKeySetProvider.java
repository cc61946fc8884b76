/*
 * Supplies the video view model's key string as a Factory<String>. get and keySetValue both read
 * it from the Hilt key module, and create returns one shared, stateless instance.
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
public final class WTvVideoViewModelKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySetValue();
  }

  public static WTvVideoViewModelKeySetProvider create() {
    return WTvVideoViewModelKeySetProvider.InstanceHolder.getInstance();
  }

  public static String keySetValue() {
    // checkNotNullFromProvides throws on a null result. That cannot happen here, because
    // provideKey returns a literal.
    return Preconditions.checkNotNullFromProvides(WTvVideoViewModelHilt.WTvVideoViewModelKey.provideKey());
  }

  public static final class InstanceHolder {
    public static final WTvVideoViewModelKeySetProvider INSTANCE = new WTvVideoViewModelKeySetProvider();

    public static WTvVideoViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
