/*
 * Unscoped Dagger factory that builds an AppsFlyerAnalyticsManager from four dependencies: an
 * AppsFlyerUtil, a Logger, an AccountManager and a ServiceLanguageManager. The constructor only
 * stores the providers. get() resolves all four on every call and forwards them to newInstance, so
 * each call yields a new manager, and create offers the same wiring as a static method.
 */
package co.evlera.common.analytics;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.android.util.AppsFlyerUtil;

import co.valmetro.evlera.base.android.util.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppsFlyerManagerFactory implements Factory<AppsFlyerAnalyticsManager> {
  public final Provider<AppsFlyerUtil> appsFlyerUtilProvider;

  public final Provider<Logger> loggerProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<ServiceLanguageManager> serviceLanguageManagerProvider;

  // Holding providers rather than values means no dependency is created until the first get().
  public AppsFlyerManagerFactory(Provider<AppsFlyerUtil> appsFlyerUtilProvider,
      Provider<Logger> loggerProvider, Provider<AccountManager> accountManagerProvider,
      Provider<ServiceLanguageManager> serviceLanguageManagerProvider) {
    this.appsFlyerUtilProvider = appsFlyerUtilProvider;
    this.loggerProvider = loggerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.serviceLanguageManagerProvider = serviceLanguageManagerProvider;
  }

  @Override
  public AppsFlyerAnalyticsManager get() {
    // Providers are resolved in the order of the newInstance parameters, and each call constructs
    // a separate AppsFlyerAnalyticsManager.
    return newInstance(appsFlyerUtilProvider.get(), loggerProvider.get(), accountManagerProvider.get(), serviceLanguageManagerProvider.get());
  }

  public static AppsFlyerManagerFactory create(Provider<AppsFlyerUtil> appsFlyerUtilProvider,
      Provider<Logger> loggerProvider, Provider<AccountManager> accountManagerProvider,
      Provider<ServiceLanguageManager> serviceLanguageManagerProvider) {
    return new AppsFlyerManagerFactory(appsFlyerUtilProvider, loggerProvider, accountManagerProvider, serviceLanguageManagerProvider);
  }

  // Lets a caller that already has all four dependencies build the manager without any providers.
  public static AppsFlyerAnalyticsManager newInstance(AppsFlyerUtil appsFlyerUtil, Logger logger,
      AccountManager accountManager, ServiceLanguageManager serviceLanguageManager) {
    return new AppsFlyerAnalyticsManager(appsFlyerUtil, logger, accountManager, serviceLanguageManager);
  }
}
