/*
 * Dagger factory that builds a Navigator from a MemoryCache, a coroutine dispatcher, a Logger, a
 * ServiceLanguageManager, a TokenStore and an AccountManager. get resolves all six providers on
 * each call, and newInstance passes the values by position to the Navigator constructor. The
 * recorded scope is Hilt's activity-retained scope, but this class keeps no instance, so any reuse
 * across calls must come from whatever wraps the factory.
 */
package co.valmetro.evlera.base.android.navigator;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.android.manager.TokenStore;

import co.valmetro.evlera.base.android.util.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata("co.valmetro.evlera.base.di.MainDispatcher")
@DaggerGenerated
public final class NavigatorFactory implements Factory<Navigator> {
  /**
   * Yields the MemoryCache, the type that StateHolderFactory in this package produces.
   */
  public final javax.inject.Provider<MemoryCache> stateHolderProvider;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Yields the Logger, which is the third Navigator argument.
   */
  public final javax.inject.Provider<Logger> preferencesProvider;

  public final javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider;

  public final javax.inject.Provider<TokenStore> storeProvider;

  /**
   * Yields the AccountManager, which is passed last as the appState argument.
   */
  public final javax.inject.Provider<AccountManager> appStateProvider;

  public NavigatorFactory(javax.inject.Provider<MemoryCache> stateHolderProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<Logger> preferencesProvider,
      javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider,
      javax.inject.Provider<TokenStore> storeProvider, javax.inject.Provider<AccountManager> appStateProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.preferencesProvider = preferencesProvider;
    this.serviceLanguageManagerProvider = serviceLanguageManagerProvider;
    this.storeProvider = storeProvider;
    this.appStateProvider = appStateProvider;
  }

  @Override
  public Navigator get() {
    // There is one provider lookup per dependency, in field order, every time get is called.
    return newInstance(stateHolderProvider.get(), dispatcherProvider.get(), preferencesProvider.get(), serviceLanguageManagerProvider.get(), storeProvider.get(), appStateProvider.get());
  }

  public static NavigatorFactory create(javax.inject.Provider<MemoryCache> stateHolderProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<Logger> preferencesProvider,
      javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider,
      javax.inject.Provider<TokenStore> storeProvider, javax.inject.Provider<AccountManager> appStateProvider) {
    return new NavigatorFactory(stateHolderProvider, dispatcherProvider, preferencesProvider, serviceLanguageManagerProvider, storeProvider, appStateProvider);
  }

  public static Navigator newInstance(MemoryCache stateHolderProvider,
      CoroutineDispatcher dispatcher, Logger preferences,
      ServiceLanguageManager serviceLanguageManager, TokenStore store, AccountManager appState) {
    return new Navigator(stateHolderProvider, dispatcher, preferences, serviceLanguageManager, store, appState);
  }
}
