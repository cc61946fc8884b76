/*
 * Dagger factory that assembles an InitManager from seven dependencies: connection info,
 * preference storage, network, HMAC, the init repository, the language set manager and a logger.
 * get resolves every provider on each call and hands the values to newInstance, which passes them
 * by position to the InitManager constructor. create only wraps the providers, and nothing is
 * built until get runs.
 */
package co.valmetro.evlera.base.android.manager;

import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InitManagerFactory implements Factory<InitManager> {
  public final javax.inject.Provider<ConnInfoManager> sessionManagerProvider;

  public final javax.inject.Provider<PreferenceStorage> appConfigProvider;

  public final javax.inject.Provider<NetworkManager> networkManagerProvider;

  public final javax.inject.Provider<HmacManager> hmacManagerProvider;

  /**
   * Yields the InitRepository, which is passed fifth as the httpClient argument.
   */
  public final javax.inject.Provider<InitRepository> httpClientProvider;

  public final javax.inject.Provider<LanguageSetManager> languageSetManagerProvider;

  /**
   * Yields the Logger, which is passed as the last InitManager argument.
   */
  public final javax.inject.Provider<Logger> preferencesProvider;

  public InitManagerFactory(javax.inject.Provider<ConnInfoManager> sessionManagerProvider,
      javax.inject.Provider<PreferenceStorage> appConfigProvider,
      javax.inject.Provider<NetworkManager> networkManagerProvider,
      javax.inject.Provider<HmacManager> hmacManagerProvider,
      javax.inject.Provider<InitRepository> httpClientProvider,
      javax.inject.Provider<LanguageSetManager> languageSetManagerProvider,
      javax.inject.Provider<Logger> preferencesProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.hmacManagerProvider = hmacManagerProvider;
    this.httpClientProvider = httpClientProvider;
    this.languageSetManagerProvider = languageSetManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public InitManager get() {
    // Providers are queried in field order on every call, so each unscoped dependency is created
    // anew each time. This class keeps no instance, so singleton reuse depends on whatever wraps
    // this factory.
    return newInstance(sessionManagerProvider.get(), appConfigProvider.get(), networkManagerProvider.get(), hmacManagerProvider.get(), httpClientProvider.get(), languageSetManagerProvider.get(), preferencesProvider.get());
  }

  public static InitManagerFactory create(
      javax.inject.Provider<ConnInfoManager> sessionManagerProvider,
      javax.inject.Provider<PreferenceStorage> appConfigProvider,
      javax.inject.Provider<NetworkManager> networkManagerProvider,
      javax.inject.Provider<HmacManager> hmacManagerProvider,
      javax.inject.Provider<InitRepository> httpClientProvider,
      javax.inject.Provider<LanguageSetManager> languageSetManagerProvider,
      javax.inject.Provider<Logger> preferencesProvider) {
    return new InitManagerFactory(sessionManagerProvider, appConfigProvider, networkManagerProvider, hmacManagerProvider, httpClientProvider, languageSetManagerProvider, preferencesProvider);
  }

  /**
   * Arguments reach the InitManager constructor by position, in the same order as the provider
   * fields, so the two orders must be kept in step.
   */
  public static InitManager newInstance(ConnInfoManager connInfoManager,
      PreferenceStorage appConfig, NetworkManager networkManager, HmacManager hmacManager,
      InitRepository httpClient, LanguageSetManager languageSetManager, Logger preferences) {
    return new InitManager(connInfoManager, appConfig, networkManager, hmacManager, httpClient, languageSetManager, preferences);
  }
}
