/*
 * Builds UpdateServiceLanguageUseCase objects for Dagger, even though the factory class is named
 * SplashUseCaseFactory, from providers of a PreferenceStorage, a CoroutineDispatcher and a Logger.
 * The providers are stored at construction. get() resolves all three each time and passes them
 * through newInstance into the use case constructor, producing a separate instance per call.
 */
package co.valmetro.evlera.domain.splash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

/**
 * Unscoped binding; IoDispatcher is the qualifier recorded for one of the injected dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class SplashUseCaseFactory implements Factory<UpdateServiceLanguageUseCase> {
  public final Provider<PreferenceStorage> preferenceStoreProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<Logger> settingsStoreProvider;

  /**
   * Assignment only, with no null checks and no provider calls.
   */
  public SplashUseCaseFactory(Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> settingsStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static SplashUseCaseFactory create(Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> settingsStoreProvider) {
    return new SplashUseCaseFactory(preferenceStoreProvider, dispatcherProvider, settingsStoreProvider);
  }

  /**
   * Builds the use case directly from resolved values; get() delegates here, so this is the only
   * place the constructor is called.
   */
  public static UpdateServiceLanguageUseCase newInstance(PreferenceStorage preferenceStore,
      CoroutineDispatcher dispatcher, Logger settingsStore) {
    return new UpdateServiceLanguageUseCase(preferenceStore, dispatcher, settingsStore);
  }

  @Override
  public UpdateServiceLanguageUseCase get() {
    // Resolution order is storage, dispatcher, Logger, and a new use case is created every call.
    return newInstance(preferenceStoreProvider.get(), dispatcherProvider.get(), settingsStoreProvider.get());
  }
}
