/*
 * Supplies GetMyJellyUseCase objects to Dagger from providers of PurchaseApi, Logger and
 * CoroutineDispatcher. The constructor and create only keep the providers. get() resolves them in
 * order and passes the values to newInstance, which calls the use case constructor.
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
 * The dispatcher dependency is the IoDispatcher-qualified binding. The scope is empty, so each
 * get() is uncached.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class GetMyJellyUseCaseFactory implements Factory<GetMyJellyUseCase> {
  public final Provider<PurchaseApi> purchaseApi;

  public final Provider<Logger> userManager;

  public final Provider<CoroutineDispatcher> dispatcher;

  public GetMyJellyUseCaseFactory(Provider<PurchaseApi> purchaseApi,
      Provider<Logger> userManager, Provider<CoroutineDispatcher> dispatcher) {
    this.purchaseApi = purchaseApi;
    this.userManager = userManager;
    this.dispatcher = dispatcher;
  }

  @Override
  public GetMyJellyUseCase get() {
    // The three providers are called left to right each time, and every call yields a distinct use
    // case. If one provider throws, the later ones are not reached.
    return newInstance(purchaseApi.get(), userManager.get(), dispatcher.get());
  }

  public static GetMyJellyUseCaseFactory create(Provider<PurchaseApi> purchaseApi,
      Provider<Logger> userManager, Provider<CoroutineDispatcher> dispatcher) {
    return new GetMyJellyUseCaseFactory(purchaseApi, userManager, dispatcher);
  }

  /**
   * The order is PurchaseApi, Logger, dispatcher, matching this use case's constructor.
   */
  public static GetMyJellyUseCase newInstance(PurchaseApi purchaseApi, Logger userManager,
      CoroutineDispatcher dispatcher) {
    return new GetMyJellyUseCase(purchaseApi, userManager, dispatcher);
  }
}
