/*
 * Dagger factory for GetEndedLivePostsUseCase, fed by a WTvCommunityRepository provider and a
 * CoroutineDispatcher provider. Neither provider is touched when the factory is made. get()
 * resolves both each time and passes them to newInstance, which always creates a fresh use case,
 * so any sharing of instances must come from the providers or the caller. The metadata records the
 * IoDispatcher qualifier.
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
public final class GetEndedLivePostsUseCaseFactory implements Factory<GetEndedLivePostsUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetEndedLivePostsUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetEndedLivePostsUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetEndedLivePostsUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetEndedLivePostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Builds directly from values that are already resolved, in repository, dispatcher order.
   */
  public static GetEndedLivePostsUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetEndedLivePostsUseCase(repository, dispatcher);
  }
}
