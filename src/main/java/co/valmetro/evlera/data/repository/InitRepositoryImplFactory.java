/*
 * Produces InitRepositoryImpl objects from six Providers: the init API, a coroutine dispatcher, a
 * logger, an AccountManager, a PreferenceStorage and a TokenStore. get resolves them left to right
 * and passes the values to newInstance, which calls the constructor in the same order. The
 * QualifierMetadata records that the dispatcher is the one bound under the IoDispatcher qualifier,
 * so the dispatcher Provider must come from that qualified binding, not from just any
 * CoroutineDispatcher.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.TokenStore;
import co.valmetro.evlera.base.api.service.InitApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;
import co.valmetro.evlera.base.android.util.Logger;
import javax.inject.Provider;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class InitRepositoryImplFactory implements Factory<InitRepositoryImpl> {
  public final Provider<InitApi> initApiProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public final Provider<Logger> loggerProvider;

  /**
   * authManagerProvider supplies an AccountManager, which newInstance passes on as authManager.
   */
  public final Provider<AccountManager> authManagerProvider;

  public final Provider<PreferenceStorage> preferenceStorageProvider;

  /**
   * deviceIdProvider supplies a TokenStore. In newInstance the same name denotes the
   * already-resolved TokenStore value, not a Provider.
   */
  public final Provider<TokenStore> deviceIdProvider;

  public InitRepositoryImplFactory(Provider<InitApi> initApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider,
      Provider<AccountManager> authManagerProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<TokenStore> deviceIdProvider) {
    this.initApiProvider = initApiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.authManagerProvider = authManagerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public InitRepositoryImpl get() {
    // No instance is cached here, so each call builds a new InitRepositoryImpl. A failure in any
    // of the six gets leaves nothing constructed.
    return newInstance(initApiProvider.get(), ioDispatcherProvider.get(), loggerProvider.get(), authManagerProvider.get(), preferenceStorageProvider.get(), deviceIdProvider.get());
  }

  public static InitRepositoryImplFactory create(Provider<InitApi> initApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider,
      Provider<AccountManager> authManagerProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<TokenStore> deviceIdProvider) {
    return new InitRepositoryImplFactory(initApiProvider, ioDispatcherProvider, loggerProvider, authManagerProvider, preferenceStorageProvider, deviceIdProvider);
  }

  public static InitRepositoryImpl newInstance(InitApi initApi, CoroutineDispatcher ioDispatcher,
      Logger logger, AccountManager authManager, PreferenceStorage preferenceStorage,
      TokenStore deviceIdProvider) {
    return new InitRepositoryImpl(initApi, ioDispatcher, logger, authManager, preferenceStorage, deviceIdProvider);
  }
}
