/*
 * Delivers RecoveryPurchasedUseCase objects built from a billing manager, an AccountManager, a
 * Logger and the coroutine dispatcher. Only providers are stored at construction, so nothing is
 * resolved until get, which reads each provider once and routes the values through newInstance to
 * the use case constructor. Its fields and parameters line up with the failed-purchase factory,
 * but it builds a different use case. With no scope recorded, every get gives a new instance.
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
public final class RecoveryPurchasedUseCaseFactory implements Factory<RecoveryPurchasedUseCase> {
  public final Provider<BillingManager> billingManagerProvider;

  /**
   * Typed AccountManager; fills the second use case argument.
   */
  public final Provider<AccountManager> purchaseRecordManagerProvider;

  /**
   * Typed Logger; fills the third use case argument.
   */
  public final Provider<Logger> preferencesProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public RecoveryPurchasedUseCaseFactory(Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> purchaseRecordManagerProvider,
      Provider<Logger> preferencesProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.purchaseRecordManagerProvider = purchaseRecordManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Providers are called in constructor order, and a failing provider aborts get before the use
   * case is created.
   */
  @Override
  public RecoveryPurchasedUseCase get() {
    return newInstance(billingManagerProvider.get(), purchaseRecordManagerProvider.get(), preferencesProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Mirrors the constructor without calling any provider.
   */
  public static RecoveryPurchasedUseCaseFactory create(
      Provider<BillingManager> billingManagerProvider,
      Provider<AccountManager> purchaseRecordManagerProvider,
      Provider<Logger> preferencesProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RecoveryPurchasedUseCaseFactory(billingManagerProvider, purchaseRecordManagerProvider, preferencesProvider, ioDispatcherProvider);
  }

  /**
   * Keep the order BillingManager, AccountManager, Logger, then dispatcher, as the constructor
   * expects.
   */
  public static RecoveryPurchasedUseCase newInstance(BillingManager billingManager,
      AccountManager purchaseRecordManager, Logger preferences,
      CoroutineDispatcher ioDispatcher) {
    return new RecoveryPurchasedUseCase(billingManager, purchaseRecordManager, preferences, ioDispatcher);
  }
}
