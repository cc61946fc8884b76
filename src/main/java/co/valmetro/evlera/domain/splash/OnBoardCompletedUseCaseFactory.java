/*
 * Supplies OnBoardCompletedUseCase objects to Dagger from providers of a PreferenceStorage, a
 * CoroutineDispatcher and a Logger. The factory holds only the providers. Every get() resolves
 * each provider once, in declaration order, and passes the results positionally to the use case
 * constructor through newInstance, so repeated calls never return the same use case object.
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
 * The empty scope means Dagger keeps no instance of its own; IoDispatcher is the recorded
 * qualifier for a constructor dependency.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class OnBoardCompletedUseCaseFactory implements Factory<OnBoardCompletedUseCase> {
  public final Provider<PreferenceStorage> preferenceStoreProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Supplies the Logger, which is passed to the use case last.
   */
  public final Provider<Logger> settingsStoreProvider;

  public OnBoardCompletedUseCaseFactory(Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> settingsStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  /**
   * Returns a new factory wrapping the same providers, equivalent to calling the constructor.
   */
  public static OnBoardCompletedUseCaseFactory create(
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> settingsStoreProvider) {
    return new OnBoardCompletedUseCaseFactory(preferenceStoreProvider, dispatcherProvider, settingsStoreProvider);
  }

  /**
   * Positional: storage, dispatcher, Logger; swapping the first two would not compile, because
   * their types differ.
   */
  public static OnBoardCompletedUseCase newInstance(PreferenceStorage preferenceStore,
      CoroutineDispatcher dispatcher, Logger settingsStore) {
    return new OnBoardCompletedUseCase(preferenceStore, dispatcher, settingsStore);
  }

  @Override
  public OnBoardCompletedUseCase get() {
    // Called once per injection request, each time resolving all three providers and creating a
    // new use case.
    return newInstance(preferenceStoreProvider.get(), dispatcherProvider.get(), settingsStoreProvider.get());
  }
}
