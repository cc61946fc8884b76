/*
 * Supplies OrderProductByJellyUseCase objects to Dagger from providers of PurchaseApi, Logger and
 * CoroutineDispatcher. The providers are stored without being resolved. get() pulls one value from
 * each and forwards them through newInstance to the use case constructor.
 */
package co.valmetro.evlera.domain.jelly;

import co.valmetro.evlera.base.api.service.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;

/**
 * The dispatcher dependency is the IoDispatcher-qualified binding. There is no scope, so nothing
 * is cached between calls.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class OrderProductByJellyUseCaseFactory implements Factory<OrderProductByJellyUseCase> {
  public final Provider<PurchaseApi> purchaseApi;

  public final Provider<Logger> userManager;

  public final Provider<CoroutineDispatcher> dispatcher;

  public OrderProductByJellyUseCaseFactory(Provider<PurchaseApi> purchaseApi,
      Provider<Logger> userManager, Provider<CoroutineDispatcher> dispatcher) {
    this.purchaseApi = purchaseApi;
    this.userManager = userManager;
    this.dispatcher = dispatcher;
  }

  @Override
  public OrderProductByJellyUseCase get() {
    // Resolves purchaseApi, userManager and dispatcher in argument order and returns a new use
    // case on every call. A null provider fails here with a NullPointerException.
    return newInstance(purchaseApi.get(), userManager.get(), dispatcher.get());
  }

  public static OrderProductByJellyUseCaseFactory create(Provider<PurchaseApi> purchaseApi,
      Provider<Logger> userManager, Provider<CoroutineDispatcher> dispatcher) {
    return new OrderProductByJellyUseCaseFactory(purchaseApi, userManager, dispatcher);
  }

  /**
   * Builds the use case directly from already-resolved instances. The parameter order must follow
   * this use case's constructor.
   */
  public static OrderProductByJellyUseCase newInstance(PurchaseApi purchaseApi, Logger userManager,
      CoroutineDispatcher dispatcher) {
    return new OrderProductByJellyUseCase(purchaseApi, userManager, dispatcher);
  }
}
