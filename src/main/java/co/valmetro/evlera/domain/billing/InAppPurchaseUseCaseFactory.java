/*
 * Creates InAppPurchaseUseCase instances from four providers: the billing manager, a PurchaseApi,
 * a Logger and the coroutine dispatcher. The constructor and create only keep the providers; get
 * reads each once and passes the values to newInstance, the one call site of the use case
 * constructor. With no scope recorded, each get builds a new use case, while sharing of the inner
 * dependencies is left to their providers.
 */
package co.valmetro.evlera.domain.billing;

import co.valmetro.evlera.base.android.manager.BillingManager;
import co.valmetro.evlera.base.api.service.PurchaseApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class InAppPurchaseUseCaseFactory implements Factory<InAppPurchaseUseCase> {
  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<PurchaseApi> purchaseApiProvider;

  /**
   * Typed Logger; supplies the third use case argument.
   */
  public final Provider<Logger> preferencesProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public InAppPurchaseUseCaseFactory(Provider<BillingManager> billingManagerProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<Logger> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Provider order here is billing, PurchaseApi, Logger, dispatcher; an exception from one stops
   * the rest from being called.
   */
  @Override
  public InAppPurchaseUseCase get() {
    return newInstance(billingManagerProvider.get(), purchaseApiProvider.get(), preferencesProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Same effect as the constructor; no dependency is requested yet.
   */
  public static InAppPurchaseUseCaseFactory create(
      Provider<BillingManager> billingManagerProvider, Provider<PurchaseApi> purchaseApiProvider,
      Provider<Logger> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new InAppPurchaseUseCaseFactory(billingManagerProvider, purchaseApiProvider, preferencesProvider, ioDispatcherProvider);
  }

  /**
   * Order is billing manager, PurchaseApi, Logger, then dispatcher, matching the constructor call
   * below.
   */
  public static InAppPurchaseUseCase newInstance(BillingManager billingManager,
      PurchaseApi purchaseApi, Logger preferences, CoroutineDispatcher ioDispatcher) {
    return new InAppPurchaseUseCase(billingManager, purchaseApi, preferences, ioDispatcher);
  }
}
