/*
 * Supplies GetCommunityTvHomePackageMoreUseCase objects to Dagger, taking a WTvMediaRepository and
 * a CoroutineDispatcher through providers. Building the factory with create or the constructor
 * only keeps the providers. Each get() then resolves both and forwards them to newInstance, which
 * builds a new use case every time. The metadata names the IoDispatcher qualifier for this
 * binding's dependencies.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityTvHomePackageMoreUseCaseFactory implements Factory<GetCommunityTvHomePackageMoreUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityTvHomePackageMoreUseCaseFactory(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityTvHomePackageMoreUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityTvHomePackageMoreUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityTvHomePackageMoreUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Static entry point that skips the providers. Callers pass the repository first and the
   * dispatcher second, matching the use case constructor.
   */
  public static GetCommunityTvHomePackageMoreUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityTvHomePackageMoreUseCase(repository, dispatcher);
  }
}
