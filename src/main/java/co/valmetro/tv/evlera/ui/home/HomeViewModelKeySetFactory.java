/*
 * Supplies the home view model's key string as a Dagger Factory. get() and the static
 * provideKeySet() both return the key module's provideViewModelKey value after Dagger's not-null
 * check, which throws if it is null. Having no state, it shares one instance through
 * InstanceHolder and create().
 */
package co.valmetro.tv.evlera.ui.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class HomeViewModelKeySetFactory implements Factory<String> {
  public static final class InstanceHolder {
    public static final HomeViewModelKeySetFactory INSTANCE = new HomeViewModelKeySetFactory();

    public static HomeViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }

  @Override
  public String get() {
    return provideKeySet();
  }

  public static HomeViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(WTvHomeViewModelHiltModule.WTvHomeViewModelKeyModule.provideViewModelKey());
  }
}
