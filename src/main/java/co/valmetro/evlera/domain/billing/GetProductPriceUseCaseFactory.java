/*
 * Produces GetProductPriceUseCase on request: the stored providers for the billing manager, a
 * Logger and the dispatcher are each read once per get call and passed to newInstance, which
 * invokes the use case constructor. Because providers are stored instead of values, building this
 * factory triggers no dependency creation. No scope is recorded, so each get returns a new use
 * case.
 */
package co.valmetro.evlera.domain.billing;

import co.valmetro.evlera.base.android.manager.BillingManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.util.Logger;

/**
 * Builds GetProductPriceUseCase from the billing manager, a Logger and the qualified dispatcher.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetProductPriceUseCaseFactory implements Factory<GetProductPriceUseCase> {
  public final Provider<BillingManager> billingManagerProvider;

  /**
   * Typed Logger; its value fills the second use case argument.
   */
  public final Provider<Logger> preferencesProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public GetProductPriceUseCaseFactory(Provider<BillingManager> billingManagerProvider,
      Provider<Logger> preferencesProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Reads billing manager, Logger, then dispatcher; an exception from any provider leaves no use
   * case built.
   */
  @Override
  public GetProductPriceUseCase get() {
    return newInstance(billingManagerProvider.get(), preferencesProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Equivalent to the constructor and likewise does not call the providers.
   */
  public static GetProductPriceUseCaseFactory create(
      Provider<BillingManager> billingManagerProvider, Provider<Logger> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new GetProductPriceUseCaseFactory(billingManagerProvider, preferencesProvider, ioDispatcherProvider);
  }

  /**
   * Parameter order follows the constructor: billing manager, Logger, then dispatcher.
   */
  public static GetProductPriceUseCase newInstance(BillingManager billingManager,
      Logger preferences, CoroutineDispatcher ioDispatcher) {
    return new GetProductPriceUseCase(billingManager, preferences, ioDispatcher);
  }
}
