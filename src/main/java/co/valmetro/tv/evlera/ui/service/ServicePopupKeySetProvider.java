/*
 * Supplies the string that the service popup module's key() returns as a Hilt key-set entry. Both
 * get and keySet call that method and reject null via checkNotNullFromProvides, and create returns
 * one shared instance.
 */
package co.valmetro.tv.evlera.ui.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ServicePopupKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ServicePopupKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static String keySet() {
    return Preconditions.checkNotNullFromProvides(ServicePopupViewModelModule.ServicePopupViewModelKey.key());
  }

  /**
   * Holder class: the single instance is built when this class first loads.
   */
  public static final class InstanceHolder {
    public static final ServicePopupKeySetProvider INSTANCE = new ServicePopupKeySetProvider();

    public static ServicePopupKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
