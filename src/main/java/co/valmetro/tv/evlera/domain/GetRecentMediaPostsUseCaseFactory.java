/*
 * Supplies GetRecentMediaPostsUseCase to Dagger, combining a media repository with an
 * IoDispatcher-qualified coroutine dispatcher. The providers enter through the constructor or
 * create and stay unresolved until get runs. get pulls one value from each, repository first, and
 * forwards them to newInstance.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetRecentMediaPostsUseCaseFactory implements Factory<GetRecentMediaPostsUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetRecentMediaPostsUseCaseFactory(Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetRecentMediaPostsUseCase get() {
    // Returns a distinct use case per call, since this class caches none.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Stores the providers rather than querying them.
   */
  public static GetRecentMediaPostsUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetRecentMediaPostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Works without providers when both dependencies are already at hand.
   */
  public static GetRecentMediaPostsUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetRecentMediaPostsUseCase(repository, dispatcher);
  }
}
