/*
 * Supplies the product view model's key string as a Factory<String> through keySetValue. create
 * returns the single instance held in InstanceHolder.
 */
package co.valmetro.tv.evlera.ui.product.end;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WTvProductViewModelKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySetValue();
  }

  public static WTvProductViewModelKeySetProvider create() {
    return WTvProductViewModelKeySetProvider.InstanceHolder.getInstance();
  }

  public static String keySetValue() {
    // checkNotNullFromProvides throws if the provided string is null. provideKey returns a fixed
    // literal, so this returns that literal.
    return Preconditions.checkNotNullFromProvides(WTvProductViewModelHilt.WTvProductViewModelKey.provideKey());
  }

  public static final class InstanceHolder {
    public static final WTvProductViewModelKeySetProvider INSTANCE = new WTvProductViewModelKeySetProvider();

    public static WTvProductViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
