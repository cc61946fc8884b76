/*
 * Dagger factory for GetJoinedCommunitiesUseCase that combines a WTvCommunityRepository and a
 * CoroutineDispatcher. create and the constructor only keep the providers. get() asks each one for
 * a value at call time and forwards both to newInstance, so each get() returns a new use case
 * object and nothing is cached in this class. The metadata names the IoDispatcher qualifier.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetJoinedCommunitiesUseCaseFactory implements Factory<GetJoinedCommunitiesUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetJoinedCommunitiesUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetJoinedCommunitiesUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetJoinedCommunitiesUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetJoinedCommunitiesUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Usable without Dagger: pass the repository first, then the dispatcher.
   */
  public static GetJoinedCommunitiesUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetJoinedCommunitiesUseCase(repository, dispatcher);
  }
}
