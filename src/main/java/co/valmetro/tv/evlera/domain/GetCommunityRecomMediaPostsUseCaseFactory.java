/*
 * Supplies GetCommunityRecomMediaPostsUseCase objects to Dagger from a CommunityMediaRepository
 * and a CoroutineDispatcher. create only stores the two providers, so nothing is resolved until
 * get() runs. The metadata records the IoDispatcher qualifier used by this binding's dependencies,
 * and the empty scope metadata declares no scope.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityRecomMediaPostsUseCaseFactory implements Factory<GetCommunityRecomMediaPostsUseCase> {
  public final Provider<CommunityMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityRecomMediaPostsUseCaseFactory(
      Provider<CommunityMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityRecomMediaPostsUseCase get() {
    // Both providers are queried on every call, and newInstance always uses new. Two get() calls
    // therefore give two distinct use case objects, even when the providers hand back shared
    // dependencies.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityRecomMediaPostsUseCaseFactory create(
      Provider<CommunityMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityRecomMediaPostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityRecomMediaPostsUseCase newInstance(
      CommunityMediaRepository repository, CoroutineDispatcher dispatcher) {
    return new GetCommunityRecomMediaPostsUseCase(repository, dispatcher);
  }
}
