/*
 * Builds SetServicePushInfoUseCase instances for Dagger from providers of a NotiApi, a
 * PreferenceStorage and a CoroutineDispatcher. The providers are kept as final fields. get()
 * resolves all three on every call and passes them positionally through newInstance into the use
 * case constructor, so no instance is reused between calls.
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
 * No scope, so each request reaches get(); IoDispatcher is named as the qualifier on an injected
 * dependency.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class SetServicePushInfoUseCaseFactory implements Factory<SetServicePushInfoUseCase> {
  /**
   * Fetched lazily: the provider is called only inside get(), once per use case built.
   */
  public final Provider<NotiApi> notiApiProvider;

  public final Provider<PreferenceStorage> preferenceStoreProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Keeps the providers as given; a null one fails only later, inside get().
   */
  public SetServicePushInfoUseCaseFactory(Provider<NotiApi> notiApiProvider,
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.notiApiProvider = notiApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SetServicePushInfoUseCaseFactory create(Provider<NotiApi> notiApiProvider,
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SetServicePushInfoUseCaseFactory(notiApiProvider, preferenceStoreProvider, dispatcherProvider);
  }

  /**
   * The parameter order (api, storage, dispatcher) mirrors the use case constructor, and get()
   * relies on that order.
   */
  public static SetServicePushInfoUseCase newInstance(NotiApi notiApi,
      PreferenceStorage preferenceStore, CoroutineDispatcher dispatcher) {
    return new SetServicePushInfoUseCase(notiApi, preferenceStore, dispatcher);
  }

  @Override
  public SetServicePushInfoUseCase get() {
    // Each call yields a new SetServicePushInfoUseCase built from freshly resolved dependencies.
    return newInstance(notiApiProvider.get(), preferenceStoreProvider.get(), dispatcherProvider.get());
  }
}
