/*
 * Produces GetRecentProductsUseCase instances from a WTvPurchaseRepository and a
 * CoroutineDispatcher, each reached through a Provider. get() reads both providers and hands them
 * to newInstance, so every call returns a newly built use case.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvPurchaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded here. The qualifier entry names IoDispatcher for the injected dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetRecentProductsUseCaseFactory implements Factory<GetRecentProductsUseCase> {
  public final Provider<WTvPurchaseRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetRecentProductsUseCaseFactory(Provider<WTvPurchaseRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetRecentProductsUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Stores the providers without resolving them; resolution happens later in get().
   */
  public static GetRecentProductsUseCaseFactory create(
      Provider<WTvPurchaseRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetRecentProductsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path, taking the repository before the dispatcher.
   */
  public static GetRecentProductsUseCase newInstance(WTvPurchaseRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetRecentProductsUseCase(repository, dispatcher);
  }
}
