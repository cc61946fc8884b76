/*
 * Supplies the string key for the login view model's Hilt key set. It takes the key from
 * WTvLoginViewModelHiltModule.ViewModelKeyModule.provideKey and throws if that returns null.
 */
package co.valmetro.tv.evlera.ui.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Preconditions;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ViewModelKeySetFactory create() {
    return SingletonHolder.getInstance();
  }

  public static String keySet() {
    return Preconditions.checkNotNullFromProvides(WTvLoginViewModelHiltModule.ViewModelKeyModule.provideKey());
  }

  /**
   * This holder class delays building the single shared INSTANCE until create first touches it.
   */
  public static final class SingletonHolder {
    public static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();

    public static ViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
