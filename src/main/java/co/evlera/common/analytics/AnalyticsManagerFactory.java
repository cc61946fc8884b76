/*
 * Dagger factory for AnalyticsManagerImpl whose scope metadata records the singleton scope for the
 * component; the factory itself caches nothing and builds a fresh instance on each get(). The
 * constructor only stores seven providers, and get() resolves them and passes the values
 * positionally to newInstance and then to the AnalyticsManagerImpl constructor. Field names do not
 * follow the types they supply: primaryStoreProvider yields a Logger, secondaryStoreProvider an
 * AppVersionProvider, b2BProvider a NetworkManager and deviceManagerProvider an AccountManager, so
 * match fields by type when editing.
 */
package co.evlera.common.analytics;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.NetworkManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.api.service.AnalyticsLogApi;
import co.valmetro.evlera.base.policy.PolicyUrls;

import core.AppVersionProvider;
import co.valmetro.evlera.base.android.util.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsManagerFactory implements Factory<AnalyticsManagerImpl> {
  // Supplies the Logger, whatever its name suggests.
  public final Provider<Logger> primaryStoreProvider;

  // Supplies the AppVersionProvider.
  public final Provider<AppVersionProvider> secondaryStoreProvider;

  // Supplies the NetworkManager.
  public final Provider<NetworkManager> b2BProvider;

  public final Provider<ServiceLanguageManager> languageManagerProvider;

  public final Provider<PolicyUrls> policyProvider;

  // Supplies the AccountManager.
  public final Provider<AccountManager> deviceManagerProvider;

  public final Provider<AnalyticsLogApi> analyticsLogApiProvider;

  // Providers are only stored here, and none is resolved until get(), so building the factory does
  // not create any dependency.
  public AnalyticsManagerFactory(Provider<Logger> primaryStoreProvider,
      Provider<AppVersionProvider> secondaryStoreProvider, Provider<NetworkManager> b2BProvider,
      Provider<ServiceLanguageManager> languageManagerProvider,
      Provider<PolicyUrls> policyProvider, Provider<AccountManager> deviceManagerProvider,
      Provider<AnalyticsLogApi> analyticsLogApiProvider) {
    this.primaryStoreProvider = primaryStoreProvider;
    this.secondaryStoreProvider = secondaryStoreProvider;
    this.b2BProvider = b2BProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.policyProvider = policyProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.analyticsLogApiProvider = analyticsLogApiProvider;
  }

  @Override
  public AnalyticsManagerImpl get() {
    // Each provider is resolved once per call, in field order, and all seven values go straight to
    // newInstance in the same order as its parameters.
    return newInstance(primaryStoreProvider.get(), secondaryStoreProvider.get(), b2BProvider.get(), languageManagerProvider.get(), policyProvider.get(), deviceManagerProvider.get(), analyticsLogApiProvider.get());
  }

  // Static counterpart to the constructor, taking the same providers in the same order.
  public static AnalyticsManagerFactory create(Provider<Logger> primaryStoreProvider,
      Provider<AppVersionProvider> secondaryStoreProvider, Provider<NetworkManager> b2BProvider,
      Provider<ServiceLanguageManager> languageManagerProvider,
      Provider<PolicyUrls> policyProvider, Provider<AccountManager> deviceManagerProvider,
      Provider<AnalyticsLogApi> analyticsLogApiProvider) {
    return new AnalyticsManagerFactory(primaryStoreProvider, secondaryStoreProvider, b2BProvider, languageManagerProvider, policyProvider, deviceManagerProvider, analyticsLogApiProvider);
  }

  // Parameter names repeat the field naming: primaryStore is the Logger, secondaryStore the
  // AppVersionProvider, b2b the NetworkManager and deviceManager the AccountManager.
  public static AnalyticsManagerImpl newInstance(Logger primaryStore,
      AppVersionProvider secondaryStore, NetworkManager b2b, ServiceLanguageManager languageManager,
      PolicyUrls policy, AccountManager deviceManager, AnalyticsLogApi analyticsLogApi) {
    return new AnalyticsManagerImpl(primaryStore, secondaryStore, b2b, languageManager, policy, deviceManager, analyticsLogApi);
  }
}
