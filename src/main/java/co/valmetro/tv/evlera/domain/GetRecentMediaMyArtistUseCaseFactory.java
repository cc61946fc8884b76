/*
 * Produces GetRecentMediaMyArtistUseCase instances for Dagger from a media repository and a
 * coroutine dispatcher marked by the IoDispatcher qualifier in the metadata annotation. The
 * constructor and create keep both providers. On each call, get asks each provider for a value and
 * passes the pair to newInstance, which performs the construction.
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
public final class GetRecentMediaMyArtistUseCaseFactory implements Factory<GetRecentMediaMyArtistUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetRecentMediaMyArtistUseCaseFactory(Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetRecentMediaMyArtistUseCase get() {
    // A new use case is made on each call, and nothing is retained between calls.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetRecentMediaMyArtistUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetRecentMediaMyArtistUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Callable directly with resolved dependencies, skipping the providers.
   */
  public static GetRecentMediaMyArtistUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetRecentMediaMyArtistUseCase(repository, dispatcher);
  }
}
