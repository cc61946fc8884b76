/*
 * Builds SubscriptionPurchaseUseCase objects from providers for the billing manager, a
 * PurchaseApi, a Logger and the coroutine dispatcher, the same inputs as the in-app purchase
 * factory. Nothing is requested while the factory is built through the constructor or create. Each
 * get reads each provider once and hands the values to newInstance, which calls the use case
 * constructor. No scope is recorded, so every get produces a new use case.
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
public final class SubscriptionPurchaseUseCaseFactory implements Factory<SubscriptionPurchaseUseCase> {
  public final Provider<BillingManager> billingManagerProvider;

  /**
   * Its PurchaseApi fills the second argument, between the billing manager and the Logger.
   */
  public final Provider<PurchaseApi> purchaseApiProvider;

  /**
   * Typed Logger; fills the third use case argument.
   */
  public final Provider<Logger> preferencesProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SubscriptionPurchaseUseCaseFactory(Provider<BillingManager> billingManagerProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<Logger> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Calls providers in billing, PurchaseApi, Logger, dispatcher order; an exception from any
   * provider propagates and stops construction.
   */
  @Override
  public SubscriptionPurchaseUseCase get() {
    return newInstance(billingManagerProvider.get(), purchaseApiProvider.get(), preferencesProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Stores the providers exactly as the constructor does, without calling them.
   */
  public static SubscriptionPurchaseUseCaseFactory create(
      Provider<BillingManager> billingManagerProvider, Provider<PurchaseApi> purchaseApiProvider,
      Provider<Logger> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SubscriptionPurchaseUseCaseFactory(billingManagerProvider, purchaseApiProvider, preferencesProvider, ioDispatcherProvider);
  }

  /**
   * Argument order is BillingManager, PurchaseApi, Logger, then dispatcher, matching the
   * constructor.
   */
  public static SubscriptionPurchaseUseCase newInstance(BillingManager billingManager,
      PurchaseApi purchaseApi, Logger preferences, CoroutineDispatcher ioDispatcher) {
    return new SubscriptionPurchaseUseCase(billingManager, purchaseApi, preferences, ioDispatcher);
  }
}
