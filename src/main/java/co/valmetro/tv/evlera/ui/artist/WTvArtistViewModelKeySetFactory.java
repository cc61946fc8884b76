package co.valmetro.tv.evlera.ui.artist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WTvArtistViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static WTvArtistViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String keySet() {
    // Throws a NullPointerException if viewModelKey() returns null. It returns a string literal,
    // so this check cannot fail here.
    return Preconditions.checkNotNullFromProvides(WTvArtistViewModelHiltModules.ViewModelKeyModule.viewModelKey());
  }

  /**
   * The factory holds no state, so one shared instance is returned by every create() call.
   */
  public static final class InstanceHolder {
    public static final WTvArtistViewModelKeySetFactory INSTANCE = new WTvArtistViewModelKeySetFactory();

    public static WTvArtistViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
