/*
 * Supplies GetOnboardCheckUseCase objects to Dagger, built from a PreferenceStorage, a
 * CoroutineDispatcher and a Logger, each resolved from its own provider. The constructor stores
 * the providers. get() resolves them in that order and hands them to newInstance, which calls the
 * use case constructor, so every get() returns a new use case while any sharing depends on the
 * providers.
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
 * Unscoped binding; IoDispatcher is recorded as the qualifier on one of the use case's injected
 * dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetOnboardCheckUseCaseFactory implements Factory<GetOnboardCheckUseCase> {
  public final Provider<PreferenceStorage> preferenceStoreProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Yields the Logger that newInstance passes as the third constructor argument.
   */
  public final Provider<Logger> settingsStoreProvider;

  /**
   * Stores the three providers unchecked; none of them is called until get().
   */
  public GetOnboardCheckUseCaseFactory(Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> settingsStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static GetOnboardCheckUseCaseFactory create(
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> settingsStoreProvider) {
    return new GetOnboardCheckUseCaseFactory(preferenceStoreProvider, dispatcherProvider, settingsStoreProvider);
  }

  /**
   * Takes resolved values so the use case can be built without any providers; the third argument
   * must be a Logger.
   */
  public static GetOnboardCheckUseCase newInstance(PreferenceStorage preferenceStore,
      CoroutineDispatcher dispatcher, Logger settingsStore) {
    return new GetOnboardCheckUseCase(preferenceStore, dispatcher, settingsStore);
  }

  @Override
  public GetOnboardCheckUseCase get() {
    // Resolves the storage, the dispatcher and the Logger left to right, then allocates a new use
    // case.
    return newInstance(preferenceStoreProvider.get(), dispatcherProvider.get(), settingsStoreProvider.get());
  }
}
