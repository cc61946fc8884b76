/*
 * Hands Dagger new GetCommunitiesUseCase objects built from a community repository and an
 * IoDispatcher-qualified coroutine dispatcher. The providers come in through the constructor or
 * create and are held in final fields. They are resolved only inside get, which delegates
 * construction to newInstance.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunitiesUseCaseFactory implements Factory<GetCommunitiesUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunitiesUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunitiesUseCase get() {
    // The repository is obtained before the dispatcher, and each call produces its own use case.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunitiesUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunitiesUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Usable on its own when both dependencies are already at hand.
   */
  public static GetCommunitiesUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunitiesUseCase(repository, dispatcher);
  }
}
