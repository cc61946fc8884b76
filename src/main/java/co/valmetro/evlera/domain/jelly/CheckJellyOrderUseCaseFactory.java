/*
 * Supplies CheckJellyOrderUseCase objects to Dagger from providers of PurchaseApi, Logger and
 * CoroutineDispatcher. The constructor and create only store the providers. get() resolves them,
 * and newInstance passes the values to the use case constructor.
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
 * The dispatcher dependency is the IoDispatcher-qualified binding. With no scope, each request is
 * served fresh.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class CheckJellyOrderUseCaseFactory implements Factory<CheckJellyOrderUseCase> {
  public final Provider<PurchaseApi> purchaseApi;

  public final Provider<Logger> userManager;

  public final Provider<CoroutineDispatcher> dispatcher;

  public CheckJellyOrderUseCaseFactory(Provider<PurchaseApi> purchaseApi,
      Provider<Logger> userManager, Provider<CoroutineDispatcher> dispatcher) {
    this.purchaseApi = purchaseApi;
    this.userManager = userManager;
    this.dispatcher = dispatcher;
  }

  @Override
  public CheckJellyOrderUseCase get() {
    // Providers are called left to right on every call, so each call creates a separate use case.
    // A null provider surfaces here as a NullPointerException.
    return newInstance(purchaseApi.get(), userManager.get(), dispatcher.get());
  }

  public static CheckJellyOrderUseCaseFactory create(Provider<PurchaseApi> purchaseApi,
      Provider<Logger> userManager, Provider<CoroutineDispatcher> dispatcher) {
    return new CheckJellyOrderUseCaseFactory(purchaseApi, userManager, dispatcher);
  }

  /**
   * The Logger comes before the dispatcher here, the reverse of the fan letter factory. The order
   * must follow this use case's constructor.
   */
  public static CheckJellyOrderUseCase newInstance(PurchaseApi purchaseApi, Logger userManager,
      CoroutineDispatcher dispatcher) {
    return new CheckJellyOrderUseCase(purchaseApi, userManager, dispatcher);
  }
}
