/*
 * Produces SetPushInfoUseCase objects for Dagger from providers of NotiApi, PreferenceStorage and
 * CoroutineDispatcher. The three providers are held in final fields from construction on. get()
 * pulls one value from each provider and forwards them through newInstance to the use case
 * constructor, building a new use case on every call.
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
 * Unscoped binding; the IoDispatcher qualifier is recorded for a constructor dependency of the use
 * case.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class SetPushInfoUseCaseFactory implements Factory<SetPushInfoUseCase> {
  public final Provider<NotiApi> notiApiProvider;

  public final Provider<PreferenceStorage> preferenceStoreProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Assignment only: the providers are not called here, so building the factory never touches the
   * API, the storage or the dispatcher.
   */
  public SetPushInfoUseCaseFactory(Provider<NotiApi> notiApiProvider,
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.notiApiProvider = notiApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SetPushInfoUseCaseFactory create(Provider<NotiApi> notiApiProvider,
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SetPushInfoUseCaseFactory(notiApiProvider, preferenceStoreProvider, dispatcherProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies; it is also the
   * single place where get() creates the use case.
   */
  public static SetPushInfoUseCase newInstance(NotiApi notiApi,
      PreferenceStorage preferenceStore, CoroutineDispatcher dispatcher) {
    return new SetPushInfoUseCase(notiApi, preferenceStore, dispatcher);
  }

  @Override
  public SetPushInfoUseCase get() {
    // Resolves the api, then the storage, then the dispatcher, and wraps them in a newly allocated
    // use case each time.
    return newInstance(notiApiProvider.get(), preferenceStoreProvider.get(), dispatcherProvider.get());
  }
}
