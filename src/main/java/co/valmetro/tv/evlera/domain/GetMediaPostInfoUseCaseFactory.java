/*
 * Builds GetMediaPostInfoUseCase objects for Dagger out of a media repository and a coroutine
 * dispatcher carrying the IoDispatcher qualifier named in the metadata annotation. Construction is
 * deferred: the providers are only stored until get asks each one for a value and passes them to
 * newInstance.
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
public final class GetMediaPostInfoUseCaseFactory implements Factory<GetMediaPostInfoUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetMediaPostInfoUseCaseFactory(Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetMediaPostInfoUseCase get() {
    // Nothing is cached, so every call creates its own use case.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetMediaPostInfoUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetMediaPostInfoUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path that skips the providers.
   */
  public static GetMediaPostInfoUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetMediaPostInfoUseCase(repository, dispatcher);
  }
}
