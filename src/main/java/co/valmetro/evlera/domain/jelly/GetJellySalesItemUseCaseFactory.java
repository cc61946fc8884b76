/*
 * Supplies GetJellySalesItemUseCase objects to Dagger from a PurchaseApi provider and a
 * CoroutineDispatcher provider. The providers are kept as given. get() resolves them and hands the
 * results through newInstance to the use case constructor.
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
 * The dispatcher dependency is the IoDispatcher-qualified binding. The empty scope means no
 * instance is retained.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class GetJellySalesItemUseCaseFactory implements Factory<GetJellySalesItemUseCase> {
  public final Provider<PurchaseApi> purchaseApi;

  public final Provider<CoroutineDispatcher> dispatcher;

  public GetJellySalesItemUseCaseFactory(Provider<PurchaseApi> purchaseApi,
      Provider<CoroutineDispatcher> dispatcher) {
    this.purchaseApi = purchaseApi;
    this.dispatcher = dispatcher;
  }

  @Override
  public GetJellySalesItemUseCase get() {
    // Calls purchaseApi then dispatcher on each invocation and returns a new use case. A null
    // provider only fails at this point.
    return newInstance(purchaseApi.get(), dispatcher.get());
  }

  public static GetJellySalesItemUseCaseFactory create(Provider<PurchaseApi> purchaseApi,
      Provider<CoroutineDispatcher> dispatcher) {
    return new GetJellySalesItemUseCaseFactory(purchaseApi, dispatcher);
  }

  /**
   * Builds the use case directly from already-resolved instances, skipping the providers.
   */
  public static GetJellySalesItemUseCase newInstance(PurchaseApi purchaseApi,
      CoroutineDispatcher dispatcher) {
    return new GetJellySalesItemUseCase(purchaseApi, dispatcher);
  }
}
