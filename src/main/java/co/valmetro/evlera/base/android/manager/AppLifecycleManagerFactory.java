/*
 * Dagger factory that creates an AppLifecycleManager from a Logger. get reads the provider on
 * every call and passes the result to newInstance, so each call builds a new manager. The factory
 * caches nothing itself, and the Singleton metadata only records the scope.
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
public final class AppLifecycleManagerFactory implements Factory<AppLifecycleManager> {
  /**
   * Despite its name, this provider supplies the Logger passed to AppLifecycleManager.
   */
  public final Provider<Logger> storageProvider;

  public AppLifecycleManagerFactory(Provider<Logger> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AppLifecycleManager get() {
    return newInstance(storageProvider.get());
  }

  public static AppLifecycleManagerFactory create(Provider<Logger> storageProvider) {
    return new AppLifecycleManagerFactory(storageProvider);
  }

  /**
   * Static entry for building the manager directly when a Logger is already resolved, bypassing
   * the provider.
   */
  public static AppLifecycleManager newInstance(Logger storage) {
    return new AppLifecycleManager(storage);
  }
}
