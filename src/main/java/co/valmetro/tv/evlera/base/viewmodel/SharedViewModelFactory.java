/*
 * Builds WTvSharedViewModel objects for Dagger from five providers: preference storage, network
 * manager, account manager, global bus and sync scheduler. The constructor only stores the
 * providers. Each get() reads every provider at that moment and passes the values, in a fixed
 * order, to newInstance, which calls the view model constructor. create() wraps the same five
 * providers and is equivalent to the constructor. Every get() constructs a new view model, while
 * whether its dependencies are shared depends on each provider's own scoping.
 */
package co.valmetro.tv.evlera.base.viewmodel;

import co.valmetro.evlera.base.android.globalbus.GlobalBus;
import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.NetworkManager;
import co.valmetro.evlera.base.android.manager.SyncScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedViewModelFactory implements Factory<WTvSharedViewModel> {
  /**
   * Supplies the PreferenceStorage that is passed first to the view model constructor.
   */
  public final javax.inject.Provider<co.valmetro.evlera.base.android.prefs.PreferenceStorage> appContextProvider;

  public final javax.inject.Provider<NetworkManager> networkManagerProvider;

  public final javax.inject.Provider<AccountManager> configManagerProvider;

  public final javax.inject.Provider<GlobalBus> globalBusProvider;

  public final javax.inject.Provider<SyncScheduler> sessionManagerProvider;

  public SharedViewModelFactory(
      javax.inject.Provider<co.valmetro.evlera.base.android.prefs.PreferenceStorage> appContextProvider,
      javax.inject.Provider<NetworkManager> networkManagerProvider,
      javax.inject.Provider<AccountManager> configManagerProvider,
      javax.inject.Provider<GlobalBus> globalBusProvider,
      javax.inject.Provider<SyncScheduler> sessionManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.globalBusProvider = globalBusProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public WTvSharedViewModel get() {
    // The providers are read in constructor-argument order on each call, so every call can see
    // whatever instance each provider currently returns.
    return newInstance(appContextProvider.get(), networkManagerProvider.get(), configManagerProvider.get(), globalBusProvider.get(), sessionManagerProvider.get());
  }

  public static SharedViewModelFactory create(
      javax.inject.Provider<co.valmetro.evlera.base.android.prefs.PreferenceStorage> appContextProvider,
      javax.inject.Provider<NetworkManager> networkManagerProvider,
      javax.inject.Provider<AccountManager> configManagerProvider,
      javax.inject.Provider<GlobalBus> globalBusProvider,
      javax.inject.Provider<SyncScheduler> sessionManagerProvider) {
    return new SharedViewModelFactory(appContextProvider, networkManagerProvider, configManagerProvider, globalBusProvider, sessionManagerProvider);
  }

  /**
   * Takes ready dependency values instead of providers and constructs the view model directly, so
   * it bypasses Dagger.
   */
  public static WTvSharedViewModel newInstance(co.valmetro.evlera.base.android.prefs.PreferenceStorage appContext,
      NetworkManager networkManager, AccountManager configManager, GlobalBus globalBus,
      SyncScheduler sessionManager) {
    return new WTvSharedViewModel(appContext, networkManager, configManager, globalBus, sessionManager);
  }
}
