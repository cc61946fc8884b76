package co.valmetro.evlera.base.android.navigator;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.android.manager.TokenStore;

import logging.AppLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The activity-retained scope makes the component keep one Navigator across an activity's
 * configuration changes. The MainDispatcher qualifier selects which dispatcher is injected.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata("co.valmetro.evlera.base.di.MainDispatcher")
@DaggerGenerated
public final class NavigatorFactory implements Factory<Navigator> {
  public final ly.c_2<MemoryCache> stateHolderProvider;

  public final ly.c_2<CoroutineDispatcher> dispatcherProvider;

  public final ly.c_2<AppLogger> preferencesProvider;

  public final ly.c_2<ServiceLanguageManager> serviceLanguageManagerProvider;

  public final ly.c_2<TokenStore> storeProvider;

  public final ly.c_2<AccountManager> appStateProvider;

  public NavigatorFactory(ly.c_2<MemoryCache> stateHolderProvider,
      ly.c_2<CoroutineDispatcher> dispatcherProvider,
      ly.c_2<AppLogger> preferencesProvider,
      ly.c_2<ServiceLanguageManager> serviceLanguageManagerProvider,
      ly.c_2<TokenStore> storeProvider, ly.c_2<AccountManager> appStateProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.preferencesProvider = preferencesProvider;
    this.serviceLanguageManagerProvider = serviceLanguageManagerProvider;
    this.storeProvider = storeProvider;
    this.appStateProvider = appStateProvider;
  }

  @Override
  public Navigator get() {
    // All six dependencies are resolved on each call, in the order the Navigator constructor takes
    // them. The factory itself does no caching.
    return newInstance(stateHolderProvider.get(), dispatcherProvider.get(), preferencesProvider.get(), serviceLanguageManagerProvider.get(), storeProvider.get(), appStateProvider.get());
  }

  public static NavigatorFactory create(ly.c_2<MemoryCache> stateHolderProvider,
      ly.c_2<CoroutineDispatcher> dispatcherProvider,
      ly.c_2<AppLogger> preferencesProvider,
      ly.c_2<ServiceLanguageManager> serviceLanguageManagerProvider,
      ly.c_2<TokenStore> storeProvider, ly.c_2<AccountManager> appStateProvider) {
    return new NavigatorFactory(stateHolderProvider, dispatcherProvider, preferencesProvider, serviceLanguageManagerProvider, storeProvider, appStateProvider);
  }

  public static Navigator newInstance(MemoryCache stateHolderProvider,
      CoroutineDispatcher dispatcher, AppLogger preferences,
      ServiceLanguageManager serviceLanguageManager, TokenStore store, AccountManager appState) {
    return new Navigator(stateHolderProvider, dispatcher, preferences, serviceLanguageManager, store, appState);
  }
}
