/*
 * Supplies GetCommunityByIdUseCase to Dagger by joining a community repository with a coroutine
 * dispatcher, whose binding the metadata annotation marks with the IoDispatcher qualifier. Nothing
 * is resolved when the factory is made; on each call, get pulls one value from each provider and
 * passes them to newInstance.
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
public final class GetCommunityByIdUseCaseFactory implements Factory<GetCommunityByIdUseCase> {
  /**
   * Public and final, assigned once in the constructor.
   */
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityByIdUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityByIdUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static helper that has the same effect as calling the constructor with these two providers.
   */
  public static GetCommunityByIdUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityByIdUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityByIdUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityByIdUseCase(repository, dispatcher);
  }
}
