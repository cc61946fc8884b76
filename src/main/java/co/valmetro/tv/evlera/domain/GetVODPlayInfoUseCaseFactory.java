/*
 * Builds GetVODPlayInfoUseCase instances from a LivePlayRepository and a CoroutineDispatcher, both
 * supplied by providers. get() resolves the repository provider and then the dispatcher provider,
 * and passes them to newInstance. create is the static way to assemble the factory.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.LivePlayRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded, so each request produces a new use case. The dependencies are requested
 * under the IoDispatcher qualifier.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetVODPlayInfoUseCaseFactory implements Factory<GetVODPlayInfoUseCase> {
  /**
   * Supplies the LivePlayRepository that is handed to the use case as its first constructor
   * argument.
   */
  public final Provider<LivePlayRepository> videoRepositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetVODPlayInfoUseCaseFactory(Provider<LivePlayRepository> videoRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetVODPlayInfoUseCase get() {
    return newInstance(videoRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetVODPlayInfoUseCaseFactory create(
      Provider<LivePlayRepository> videoRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetVODPlayInfoUseCaseFactory(videoRepositoryProvider, dispatcherProvider);
  }

  public static GetVODPlayInfoUseCase newInstance(LivePlayRepository videoRepository,
      CoroutineDispatcher dispatcher) {
    return new GetVODPlayInfoUseCase(videoRepository, dispatcher);
  }
}
