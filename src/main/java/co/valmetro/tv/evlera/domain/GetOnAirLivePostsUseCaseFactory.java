/*
 * Creates GetOnAirLivePostsUseCase objects for Dagger, wiring a community repository and an
 * IoDispatcher-qualified coroutine dispatcher into each one. The factory stores its providers
 * untouched. Each get call resolves both and forwards them to newInstance, so this class never
 * shares a use case between requests.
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
public final class GetOnAirLivePostsUseCaseFactory implements Factory<GetOnAirLivePostsUseCase> {
  /**
   * Assigned once and queried on every get.
   */
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetOnAirLivePostsUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetOnAirLivePostsUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Wraps the providers without resolving either one.
   */
  public static GetOnAirLivePostsUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetOnAirLivePostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from values the caller already holds.
   */
  public static GetOnAirLivePostsUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetOnAirLivePostsUseCase(repository, dispatcher);
  }
}
