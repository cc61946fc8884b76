/*
 * Supplies CheckFailedPurchaseUseCase instances for Dagger: the constructor or create stores four
 * providers, and each get asks every provider for a value and passes the results to newInstance,
 * which calls the use case constructor. No scope is recorded, so every get yields a new use case,
 * and whether the managers inside are shared depends only on their providers.
 */
package co.valmetro.evlera.domain.billing;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.BillingManager;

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
public final class CheckFailedPurchaseUseCaseFactory implements Factory<CheckFailedPurchaseUseCase> {
  public final Provider<BillingManager> billingManagerProvider;

  /**
   * Typed AccountManager; its values fill the second use case argument.
   */
  public final Provider<AccountManager> purchaseRecordManagerProvider;

  /**
   * Typed Logger; its values fill the third use case argument.
   */
  public final Provider<Logger> preferencesProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CheckFailedPurchaseUseCaseFactory(Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> purchaseRecordManagerProvider,
      Provider<Logger> preferencesProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.purchaseRecordManagerProvider = purchaseRecordManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Providers are called billing, account, Logger, dispatcher; an exception from any of them
   * propagates and no use case is built.
   */
  @Override
  public CheckFailedPurchaseUseCase get() {
    return newInstance(billingManagerProvider.get(), purchaseRecordManagerProvider.get(), preferencesProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Keeps the providers without calling them, exactly as the constructor does.
   */
  public static CheckFailedPurchaseUseCaseFactory create(
      Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> purchaseRecordManagerProvider,
      Provider<Logger> preferencesProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CheckFailedPurchaseUseCaseFactory(billingManagerProvider, purchaseRecordManagerProvider, preferencesProvider, ioDispatcherProvider);
  }

  /**
   * Order is billing manager, AccountManager, Logger, then dispatcher, mirroring the constructor.
   * Swapping the two manager arguments would not compile because their types differ.
   */
  public static CheckFailedPurchaseUseCase newInstance(BillingManager billingManager,
      AccountManager purchaseRecordManager, Logger preferences,
      CoroutineDispatcher ioDispatcher) {
    return new CheckFailedPurchaseUseCase(billingManager, purchaseRecordManager, preferences, ioDispatcher);
  }
}
