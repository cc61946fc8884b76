package co.valmetro.evlera.base.android.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import storage.PreferenceStorage;
import logging.AppLogger;

/**
 * The IoDispatcher qualifier applies to the CoroutineDispatcher provider. Singleton caching is
 * done by the component, not by this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class ServiceLanguageManagerFactory implements Factory<ServiceLanguageManager> {
  /**
   * storageProvider supplies the AppLogger and apiProvider supplies the PreferenceStorage.
   * newInstance takes them in that order, followed by the dispatcher.
   */
  public final Provider<AppLogger> storageProvider;

  public final Provider<PreferenceStorage> apiProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public ServiceLanguageManagerFactory(Provider<AppLogger> storageProvider,
      Provider<PreferenceStorage> apiProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ServiceLanguageManager get() {
    // Each get() resolves all three providers and builds a new manager.
    return newInstance(storageProvider.get(), apiProvider.get(), dispatcherProvider.get());
  }

  public static ServiceLanguageManagerFactory create(Provider<AppLogger> storageProvider,
      Provider<PreferenceStorage> apiProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ServiceLanguageManagerFactory(storageProvider, apiProvider, dispatcherProvider);
  }

  public static ServiceLanguageManager newInstance(AppLogger storage, PreferenceStorage api,
      CoroutineDispatcher dispatcher) {
    return new ServiceLanguageManager(storage, api, dispatcher);
  }
}
