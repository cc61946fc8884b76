/*
 * Builds ConnInfoManagerImpl objects for Dagger from eight providers held in public fields. get
 * resolves every provider and hands the results to newInstance, which calls the
 * ConnInfoManagerImpl constructor in the same argument order. create is a static shortcut for the
 * constructor. Nothing is cached here, so each get call builds a new manager, and whether its
 * dependencies are shared depends on how each provider was set up.
 */
package co.valmetro.evlera.base.api.manager;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ConnInfoCache;
import co.valmetro.evlera.base.android.manager.NetworkManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.policy.PolicyUrls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

import co.valmetro.evlera.base.android.util.Logger;

/**
 * These annotations only record the Singleton scope and the IoDispatcher qualifier for Dagger;
 * nothing in this class enforces either one.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata("javax.inject.Singleton")
public final class ConnInfoManagerFactory implements Factory<ConnInfoManagerImpl> {
  public final Provider<ConnInfoCache> connInfoCache;

  public final Provider<CoroutineDispatcher> dispatcher;

  public final Provider<Logger> loggerProvider;

  public final Provider<ServiceLanguageManager> serviceLanguageManager;

  public final Provider<NetworkManager> networkManager;

  public final Provider<PolicyUrls> policyProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<PreferenceStorage> preferenceStorageProvider;

  /**
   * The constructor only stores the providers and calls none of them, so no dependency is created
   * until get runs.
   */
  public ConnInfoManagerFactory(Provider<ConnInfoCache> connInfoCache,
      Provider<CoroutineDispatcher> dispatcher, Provider<Logger> loggerProvider,
      Provider<ServiceLanguageManager> serviceLanguageManager,
      Provider<NetworkManager> networkManager, Provider<PolicyUrls> policyProvider,
      Provider<AccountManager> accountManagerProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    this.connInfoCache = connInfoCache;
    this.dispatcher = dispatcher;
    this.loggerProvider = loggerProvider;
    this.serviceLanguageManager = serviceLanguageManager;
    this.networkManager = networkManager;
    this.policyProvider = policyProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public ConnInfoManagerImpl get() {
    // Providers are read in parameter order, from connInfoCache to preferenceStorageProvider. A
    // new dependency must therefore go in at the same position in the fields, the constructor,
    // create, newInstance and this call.
    return newInstance(connInfoCache.get(), dispatcher.get(), loggerProvider.get(), serviceLanguageManager.get(), networkManager.get(), policyProvider.get(), accountManagerProvider.get(), preferenceStorageProvider.get());
  }

  public static ConnInfoManagerFactory create(Provider<ConnInfoCache> connInfoCache,
      Provider<CoroutineDispatcher> dispatcher, Provider<Logger> loggerProvider,
      Provider<ServiceLanguageManager> serviceLanguageManager,
      Provider<NetworkManager> networkManager, Provider<PolicyUrls> policyProvider,
      Provider<AccountManager> accountManagerProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new ConnInfoManagerFactory(connInfoCache, dispatcher, loggerProvider, serviceLanguageManager, networkManager, policyProvider, accountManagerProvider, preferenceStorageProvider);
  }

  /**
   * Takes ready-made dependencies instead of providers, so a caller can build the manager without
   * a Dagger graph.
   */
  public static ConnInfoManagerImpl newInstance(ConnInfoCache connInfoCache,
      CoroutineDispatcher dispatcher, Logger logger, ServiceLanguageManager serviceLanguageManager,
      NetworkManager networkManager, PolicyUrls policyUrls, AccountManager accountManager,
      PreferenceStorage preferenceStorage) {
    return new ConnInfoManagerImpl(connInfoCache, dispatcher, logger, serviceLanguageManager, networkManager, policyUrls, accountManager, preferenceStorage);
  }
}
