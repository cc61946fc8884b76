/*
 * Dagger factory that assembles a ConnInfoCache from five providers: application context, AesUtil,
 * PreferenceStorage, an IO dispatcher and a Logger. get reads each provider once per call and
 * forwards the values to newInstance, so every get call constructs a separate cache object. The
 * constructor and create take the same five providers in the same order and only store or wrap
 * them.
 */
package co.valmetro.evlera.base.android.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.base.android.util.AesUtil;

/**
 * Empty scope metadata leaves this binding unscoped, unlike the Singleton factories beside it. The
 * qualifier list marks the context dependency as ApplicationContext and the dispatcher as
 * IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "co.valmetro.evlera.base.di.IoDispatcher"})
@DaggerGenerated
public final class ConnInfoCacheFactory implements Factory<ConnInfoCache> {
  // Supplies the application context, in line with the ApplicationContext qualifier.
  public final Provider<Context> contextProvider;

  public final Provider<AesUtil> utilProvider;

  // apiProvider supplies PreferenceStorage, and storageProvider supplies Logger.
  public final Provider<PreferenceStorage> apiProvider;

  // Supplies the dispatcher qualified as IoDispatcher.
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<Logger> storageProvider;

  public ConnInfoCacheFactory(Provider<Context> contextProvider, Provider<AesUtil> utilProvider,
      Provider<PreferenceStorage> apiProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> storageProvider) {
    this.contextProvider = contextProvider;
    this.utilProvider = utilProvider;
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ConnInfoCache get() {
    // The arguments follow the constructor order: context, AesUtil, PreferenceStorage, dispatcher,
    // Logger.
    return newInstance(contextProvider.get(), utilProvider.get(), apiProvider.get(), dispatcherProvider.get(), storageProvider.get());
  }

  public static ConnInfoCacheFactory create(Provider<Context> contextProvider,
      Provider<AesUtil> utilProvider, Provider<PreferenceStorage> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> storageProvider) {
    return new ConnInfoCacheFactory(contextProvider, utilProvider, apiProvider, dispatcherProvider, storageProvider);
  }

  // Static path for building the cache from values that are already resolved, without going
  // through providers.
  public static ConnInfoCache newInstance(Context context, AesUtil util, PreferenceStorage api,
      CoroutineDispatcher dispatcher, Logger storage) {
    return new ConnInfoCache(context, util, api, dispatcher, storage);
  }
}
