/*
 * Dagger factory that builds a ServiceLanguageManager from a Logger, a PreferenceStorage and an IO
 * dispatcher. get resolves all three providers on every call and constructs a new manager through
 * newInstance, while create only wraps the providers in a new factory.
 */
package co.valmetro.evlera.base.android.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import co.valmetro.evlera.base.android.util.Logger;

/**
 * The metadata records Singleton scope and the IoDispatcher qualifier on the dispatcher
 * dependency.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class ServiceLanguageManagerFactory implements Factory<ServiceLanguageManager> {
  /**
   * storageProvider supplies the Logger and apiProvider supplies the PreferenceStorage.
   * newInstance takes them in that order, followed by the dispatcher.
   */
  public final Provider<Logger> storageProvider;

  public final Provider<PreferenceStorage> apiProvider;

  /**
   * Supplies the dispatcher qualified as IoDispatcher.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public ServiceLanguageManagerFactory(Provider<Logger> storageProvider,
      Provider<PreferenceStorage> apiProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * All three providers run on each call, so whether the dependencies are shared depends on the
   * providers themselves.
   */
  @Override
  public ServiceLanguageManager get() {
    return newInstance(storageProvider.get(), apiProvider.get(), dispatcherProvider.get());
  }

  public static ServiceLanguageManagerFactory create(Provider<Logger> storageProvider,
      Provider<PreferenceStorage> apiProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ServiceLanguageManagerFactory(storageProvider, apiProvider, dispatcherProvider);
  }

  /**
   * Static path for building the manager from values that are already resolved.
   */
  public static ServiceLanguageManager newInstance(Logger storage, PreferenceStorage api,
      CoroutineDispatcher dispatcher) {
    return new ServiceLanguageManager(storage, api, dispatcher);
  }
}
