/*
 * Creates GetReservedLivePostsUseCase objects for dependency injection from a
 * WTvCommunityRepository and a CoroutineDispatcher. The two providers are held as fields; get()
 * resolves them on each call and forwards them to newInstance. create builds the factory from the
 * same providers.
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
 * The binding is unscoped, so repeated get() calls never share a use case instance. IoDispatcher
 * is the recorded qualifier.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetReservedLivePostsUseCaseFactory implements Factory<GetReservedLivePostsUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetReservedLivePostsUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetReservedLivePostsUseCase get() {
    // The repository is fetched first and the dispatcher second, matching the newInstance
    // parameter order.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetReservedLivePostsUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetReservedLivePostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetReservedLivePostsUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetReservedLivePostsUseCase(repository, dispatcher);
  }
}
