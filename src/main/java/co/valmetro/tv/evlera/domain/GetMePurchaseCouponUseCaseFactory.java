/*
 * Constructs GetMePurchaseCouponUseCase for Dagger from a PurchaseRepository and a coroutine
 * dispatcher that the metadata annotation ties to the IoDispatcher qualifier. The constructor and
 * create merely keep the providers. Each time get runs, it resolves both and delegates
 * construction to newInstance.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.PurchaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetMePurchaseCouponUseCaseFactory implements Factory<GetMePurchaseCouponUseCase> {
  /**
   * Resolved on each get call, before the dispatcher.
   */
  public final Provider<PurchaseRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetMePurchaseCouponUseCaseFactory(Provider<PurchaseRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetMePurchaseCouponUseCase get() {
    // Returns a new use case per call, because no instance is cached here.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetMePurchaseCouponUseCaseFactory create(
      Provider<PurchaseRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetMePurchaseCouponUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers build the use case from resolved values without providers.
   */
  public static GetMePurchaseCouponUseCase newInstance(PurchaseRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetMePurchaseCouponUseCase(repository, dispatcher);
  }
}
