/*
 * Supplies GetCommunityRecomMediaPostsPagingDataUseCase objects for Dagger from a
 * CommunityMediaRepository and a CoroutineDispatcher. The factory stores two providers, resolves
 * them only when get() runs, and passes the results to newInstance, which calls the use case
 * constructor. create is the static way to build the factory.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * With no scope recorded, each get() produces a separate use case. IoDispatcher is the qualifier
 * listed for the dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityRecomMediaPostsPagingDataUseCaseFactory implements Factory<GetCommunityRecomMediaPostsPagingDataUseCase> {
  public final Provider<CommunityMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityRecomMediaPostsPagingDataUseCaseFactory(
      Provider<CommunityMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityRecomMediaPostsPagingDataUseCase get() {
    // The providers are resolved here rather than in the constructor, which defers obtaining the
    // repository and dispatcher until a use case is requested.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityRecomMediaPostsPagingDataUseCaseFactory create(
      Provider<CommunityMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityRecomMediaPostsPagingDataUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityRecomMediaPostsPagingDataUseCase newInstance(
      CommunityMediaRepository repository, CoroutineDispatcher dispatcher) {
    return new GetCommunityRecomMediaPostsPagingDataUseCase(repository, dispatcher);
  }
}
