package co.valmetro.evlera.base.android.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import inject.Provider;

import logging.AppLogger;

/**
 * The component keeps one HmacManager under the Singleton scope. This factory creates a new one on
 * every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HmacManagerFactory implements Factory<HmacManager> {
  /**
   * Despite its name, this provider supplies the AppLogger passed to HmacManager.
   */
  public final Provider<AppLogger> storageProvider;

  public HmacManagerFactory(Provider<AppLogger> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public HmacManager get() {
    return newInstance(storageProvider.get());
  }

  public static HmacManagerFactory create(Provider<AppLogger> storageProvider) {
    return new HmacManagerFactory(storageProvider);
  }

  public static HmacManager newInstance(AppLogger storage) {
    return new HmacManager(storage);
  }
}
