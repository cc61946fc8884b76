/*
 * Supplies GetJellyBalanceUseCase objects to Dagger from a PurchaseApi provider and a
 * CoroutineDispatcher provider. The providers are stored untouched. get() resolves both and passes
 * them through newInstance to the use case constructor.
 */
package co.valmetro.evlera.domain.jelly;

import co.valmetro.evlera.base.api.service.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The dispatcher dependency is the IoDispatcher-qualified binding. There is no scope, so nothing
 * is cached.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class GetJellyBalanceUseCaseFactory implements Factory<GetJellyBalanceUseCase> {
  public final Provider<PurchaseApi> purchaseApi;

  public final Provider<CoroutineDispatcher> dispatcher;

  public GetJellyBalanceUseCaseFactory(Provider<PurchaseApi> purchaseApi,
      Provider<CoroutineDispatcher> dispatcher) {
    this.purchaseApi = purchaseApi;
    this.dispatcher = dispatcher;
  }

  @Override
  public GetJellyBalanceUseCase get() {
    // Both providers are resolved on every call and a new use case is returned each time. No
    // Logger is injected here.
    return newInstance(purchaseApi.get(), dispatcher.get());
  }

  public static GetJellyBalanceUseCaseFactory create(Provider<PurchaseApi> purchaseApi,
      Provider<CoroutineDispatcher> dispatcher) {
    return new GetJellyBalanceUseCaseFactory(purchaseApi, dispatcher);
  }

  /**
   * Builds the use case directly from already-resolved instances.
   */
  public static GetJellyBalanceUseCase newInstance(PurchaseApi purchaseApi,
      CoroutineDispatcher dispatcher) {
    return new GetJellyBalanceUseCase(purchaseApi, dispatcher);
  }
}
