/*
 * Supplies Dagger with GetMePurchaseProductUseCase instances assembled from a PurchaseRepository
 * and an IoDispatcher-qualified coroutine dispatcher. Both providers stay unresolved in final
 * fields until get runs. get fetches one value from each, repository first, and hands them to
 * newInstance for construction.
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
public final class GetMePurchaseProductUseCaseFactory implements Factory<GetMePurchaseProductUseCase> {
  public final Provider<PurchaseRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetMePurchaseProductUseCaseFactory(Provider<PurchaseRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetMePurchaseProductUseCase get() {
    // Each invocation yields a separate use case object.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Same effect as the constructor: the providers are stored, not queried.
   */
  public static GetMePurchaseProductUseCaseFactory create(
      Provider<PurchaseRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetMePurchaseProductUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Usable directly when both dependencies are already resolved.
   */
  public static GetMePurchaseProductUseCase newInstance(PurchaseRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetMePurchaseProductUseCase(repository, dispatcher);
  }
}
