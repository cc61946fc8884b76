/*
 * Gives Dagger GetLiveVideoInfoUseCase objects, each built from a LivePlayRepository and a
 * coroutine dispatcher bound under the IoDispatcher qualifier that the metadata annotation
 * records. The providers are captured at construction and resolved lazily: each get call asks both
 * for a value and passes them to newInstance.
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
public final class GetLiveVideoInfoUseCaseFactory implements Factory<GetLiveVideoInfoUseCase> {
  public final Provider<LivePlayRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetLiveVideoInfoUseCaseFactory(Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetLiveVideoInfoUseCase get() {
    // Two calls give two distinct use case objects.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetLiveVideoInfoUseCaseFactory create(
      Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetLiveVideoInfoUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Plain constructor call for callers that already hold both dependencies.
   */
  public static GetLiveVideoInfoUseCase newInstance(LivePlayRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetLiveVideoInfoUseCase(repository, dispatcher);
  }
}
