/*
 * Builds GetCommunityLiveTabPostsPagingDataUseCase objects for Dagger from a
 * CommunityLiveRepository provider and a CoroutineDispatcher provider. get() resolves both
 * providers on every call and hands the results to newInstance, so each call yields a fresh use
 * case, while create only wraps the providers.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityLiveRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The empty scope metadata means no instance is cached here. The qualifier entry records
 * IoDispatcher, the qualifier under which this factory's dependencies are requested.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityLiveTabPostsPagingDataUseCaseFactory implements Factory<GetCommunityLiveTabPostsPagingDataUseCase> {
  public final Provider<CommunityLiveRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityLiveTabPostsPagingDataUseCaseFactory(
      Provider<CommunityLiveRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityLiveTabPostsPagingDataUseCase get() {
    // The repository is resolved first and the dispatcher second, and this order must match
    // newInstance and the use case constructor.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityLiveTabPostsPagingDataUseCaseFactory create(
      Provider<CommunityLiveRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityLiveTabPostsPagingDataUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityLiveTabPostsPagingDataUseCase newInstance(
      CommunityLiveRepository repository, CoroutineDispatcher dispatcher) {
    return new GetCommunityLiveTabPostsPagingDataUseCase(repository, dispatcher);
  }
}
