/*
 * Dagger factory that creates an HmacManager from a Logger. get resolves the provider on every
 * call and constructs a new manager through newInstance. The factory itself holds no manager, and
 * the Singleton metadata only records the scope.
 */
package co.valmetro.evlera.base.android.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HmacManagerFactory implements Factory<HmacManager> {
  /**
   * Despite its name, this provider supplies the Logger passed to HmacManager.
   */
  public final Provider<Logger> storageProvider;

  public HmacManagerFactory(Provider<Logger> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public HmacManager get() {
    return newInstance(storageProvider.get());
  }

  public static HmacManagerFactory create(Provider<Logger> storageProvider) {
    return new HmacManagerFactory(storageProvider);
  }

  /**
   * Usable directly when a Logger is already available, skipping the provider.
   */
  public static HmacManager newInstance(Logger storage) {
    return new HmacManager(storage);
  }
}
