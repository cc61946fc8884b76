package co.valmetro.evlera.base.android.manager;

import logging.AppLogger;
import repository.AppRepository;
import storage.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is applied by the component that holds this factory. On its own, get()
 * returns a fresh InitManager each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InitManagerFactory implements Factory<InitManager> {
  public final ly.c_2<AppInfoProvider> sessionManagerProvider;

  public final ly.c_2<PreferenceStorage> appConfigProvider;

  public final ly.c_2<NetworkManager> networkManagerProvider;

  public final ly.c_2<HmacManager> hmacManagerProvider;

  public final ly.c_2<AppRepository> httpClientProvider;

  public final ly.c_2<LanguageSetManager> languageSetManagerProvider;

  public final ly.c_2<AppLogger> preferencesProvider;

  public InitManagerFactory(ly.c_2<AppInfoProvider> sessionManagerProvider,
      ly.c_2<PreferenceStorage> appConfigProvider,
      ly.c_2<NetworkManager> networkManagerProvider,
      ly.c_2<HmacManager> hmacManagerProvider,
      ly.c_2<AppRepository> httpClientProvider,
      ly.c_2<LanguageSetManager> languageSetManagerProvider,
      ly.c_2<AppLogger> preferencesProvider) {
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
    // Each call pulls seven dependencies, one get() per field, in the order the InitManager
    // constructor expects.
    return newInstance(sessionManagerProvider.get(), appConfigProvider.get(), networkManagerProvider.get(), hmacManagerProvider.get(), httpClientProvider.get(), languageSetManagerProvider.get(), preferencesProvider.get());
  }

  public static InitManagerFactory create(
      ly.c_2<AppInfoProvider> sessionManagerProvider,
      ly.c_2<PreferenceStorage> appConfigProvider,
      ly.c_2<NetworkManager> networkManagerProvider,
      ly.c_2<HmacManager> hmacManagerProvider,
      ly.c_2<AppRepository> httpClientProvider,
      ly.c_2<LanguageSetManager> languageSetManagerProvider,
      ly.c_2<AppLogger> preferencesProvider) {
    return new InitManagerFactory(sessionManagerProvider, appConfigProvider, networkManagerProvider, hmacManagerProvider, httpClientProvider, languageSetManagerProvider, preferencesProvider);
  }

  /**
   * Parameters are passed by position. All seven types differ, so reordering them fails to compile
   * rather than silently miswiring.
   */
  public static InitManager newInstance(AppInfoProvider connInfoManager,
      PreferenceStorage appConfig, NetworkManager networkManager, HmacManager hmacManager,
      AppRepository httpClient, LanguageSetManager languageSetManager, AppLogger preferences) {
    return new InitManager(connInfoManager, appConfig, networkManager, hmacManager, httpClient, languageSetManager, preferences);
  }
}
