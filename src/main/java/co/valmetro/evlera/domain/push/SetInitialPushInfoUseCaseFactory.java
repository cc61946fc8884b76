/*
 * Supplies SetInitialPushInfoUseCase instances to Dagger from three providers: a NotiApi, a
 * PreferenceStorage and a CoroutineDispatcher. Construction only keeps the providers. Each get()
 * resolves them in declaration order and hands the results to newInstance, which calls the use
 * case constructor, so every get() returns a separate object.
 */
package co.valmetro.evlera.domain.push;

import co.valmetro.evlera.base.api.service.NotiApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

/**
 * No scope is recorded, so nothing here caches the result; IoDispatcher is the qualifier Dagger
 * matched for one of the constructor's dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class SetInitialPushInfoUseCaseFactory implements Factory<SetInitialPushInfoUseCase> {
  /**
   * Resolved afresh on every get() and never cached here; if it returns one shared instance, every
   * use case built here uses that instance.
   */
  public final Provider<NotiApi> notiApiProvider;

  public final Provider<PreferenceStorage> preferenceStoreProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public SetInitialPushInfoUseCaseFactory(Provider<NotiApi> notiApiProvider,
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.notiApiProvider = notiApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a new factory around the same three providers, with no checks or caching beyond what
   * the constructor does.
   */
  public static SetInitialPushInfoUseCaseFactory create(Provider<NotiApi> notiApiProvider,
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SetInitialPushInfoUseCaseFactory(notiApiProvider, preferenceStoreProvider, dispatcherProvider);
  }

  public static SetInitialPushInfoUseCase newInstance(NotiApi notiApi,
      PreferenceStorage preferenceStore, CoroutineDispatcher dispatcher) {
    // The argument order must match the use case constructor: api, storage, dispatcher.
    return new SetInitialPushInfoUseCase(notiApi, preferenceStore, dispatcher);
  }

  @Override
  public SetInitialPushInfoUseCase get() {
    // Each call creates a new SetInitialPushInfoUseCase, because newInstance always uses new.
    return newInstance(notiApiProvider.get(), preferenceStoreProvider.get(), dispatcherProvider.get());
  }
}
