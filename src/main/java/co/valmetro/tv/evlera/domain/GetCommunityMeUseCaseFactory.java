/*
 * Produces GetCommunityMeUseCase objects for dependency injection from a WTvCommunityRepository
 * provider and a CoroutineDispatcher provider. get() reads both providers each time and forwards
 * them to newInstance, while create offers a static way to build the factory itself.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * With empty scope metadata nothing is memoized here. IoDispatcher is the qualifier recorded for
 * the injected dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityMeUseCaseFactory implements Factory<GetCommunityMeUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityMeUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityMeUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityMeUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityMeUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Usable without providers, for example when the repository and dispatcher are already in hand.
   */
  public static GetCommunityMeUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityMeUseCase(repository, dispatcher);
  }
}
