/*
 * Supplies GetPushInfoUseCase objects to Dagger by resolving a NotiApi, a PreferenceStorage and a
 * CoroutineDispatcher from three providers and passing them to the use case constructor. The
 * constructor only stores the providers. Nothing is resolved until get() runs, and each get()
 * resolves all three again and builds a new use case, so any sharing of dependencies comes only
 * from what the providers return.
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
 * The empty scope metadata leaves this binding unscoped, and the qualifier metadata records
 * IoDispatcher as a qualifier on one of the injected dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetPushInfoUseCaseFactory implements Factory<GetPushInfoUseCase> {
  public final Provider<NotiApi> notiApiProvider;

  public final Provider<PreferenceStorage> preferenceStoreProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the providers without checking them, so a null provider shows up only as a
   * NullPointerException once get() dereferences it.
   */
  public GetPushInfoUseCaseFactory(Provider<NotiApi> notiApiProvider,
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.notiApiProvider = notiApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetPushInfoUseCaseFactory create(Provider<NotiApi> notiApiProvider,
      Provider<PreferenceStorage> preferenceStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetPushInfoUseCaseFactory(notiApiProvider, preferenceStoreProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from dependencies that are already resolved, bypassing the providers; the
   * arguments reach the constructor in the same positions.
   */
  public static GetPushInfoUseCase newInstance(NotiApi notiApi,
      PreferenceStorage preferenceStore, CoroutineDispatcher dispatcher) {
    return new GetPushInfoUseCase(notiApi, preferenceStore, dispatcher);
  }

  @Override
  public GetPushInfoUseCase get() {
    // Java evaluates these calls left to right, so NotiApi is resolved first and the dispatcher
    // last, and two get() calls yield two distinct use cases.
    return newInstance(notiApiProvider.get(), preferenceStoreProvider.get(), dispatcherProvider.get());
  }
}
