/*
 * Dagger-generated factory that builds WatchedVideoManagerImpl from a coroutine scope, a
 * WatchedVideoDBHelper and a Logger, each supplied by its own Provider. get() pulls one value from
 * every provider and passes them to newInstance. It caches nothing, so each call yields a fresh
 * instance, and any singleton reuse has to come from whatever wraps this factory. create and
 * newInstance are static entry points for supplying either providers or ready-made values.
 */
package co.valmetro.evlera.common.shared.watchhistory;

import co.valmetro.evlera.data.database.WatchedVideoDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("co.valmetro.evlera.base.di.ApplicationScope")
@DaggerGenerated
public final class WatchedVideoManagerImpl_Factory implements Factory<WatchedVideoManagerImpl> {
  public final Provider<CoroutineScope> coroutineScopeProvider;

  public final Provider<WatchedVideoDBHelper> dbHelperProvider;

  public final Provider<Logger> serviceProvider;

  public WatchedVideoManagerImpl_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<WatchedVideoDBHelper> dbHelperProvider, Provider<Logger> serviceProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.serviceProvider = serviceProvider;
  }

  public static WatchedVideoManagerImpl_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<WatchedVideoDBHelper> dbHelperProvider, Provider<Logger> serviceProvider) {
    return new WatchedVideoManagerImpl_Factory(coroutineScopeProvider, dbHelperProvider, serviceProvider);
  }

  public static WatchedVideoManagerImpl newInstance(CoroutineScope coroutineScope,
      WatchedVideoDBHelper dbHelper, Logger service) {
    return new WatchedVideoManagerImpl(coroutineScope, dbHelper, service);
  }

  @Override
  public WatchedVideoManagerImpl get() {
    // Argument order must match the WatchedVideoManagerImpl constructor: scope, then database
    // helper, then logger.
    return newInstance(coroutineScopeProvider.get(), dbHelperProvider.get(), serviceProvider.get());
  }
}
