/*
 * Builds GetLivePlayInfoUseCase objects for Dagger, feeding each one a LivePlayRepository and a
 * coroutine dispatcher qualified as IoDispatcher by the metadata annotation. create or the
 * constructor stores the providers. get resolves both and calls newInstance, so every request
 * yields a new use case.
 */
package co.valmetro.tv.evlera.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import co.valmetro.evlera.data.repository.LivePlayRepository;
@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetLivePlayInfoUseCaseFactory implements Factory<GetLivePlayInfoUseCase> {
  /**
   * Queried first in get, ahead of the dispatcher provider.
   */
  public final Provider<LivePlayRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetLivePlayInfoUseCaseFactory(Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetLivePlayInfoUseCase get() {
    // No result is kept between calls.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetLivePlayInfoUseCaseFactory create(
      Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetLivePlayInfoUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Bypasses the providers entirely, so callers must supply resolved dependencies.
   */
  public static GetLivePlayInfoUseCase newInstance(LivePlayRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetLivePlayInfoUseCase(repository, dispatcher);
  }
}
