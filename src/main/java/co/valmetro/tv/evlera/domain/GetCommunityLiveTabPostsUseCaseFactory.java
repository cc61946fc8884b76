/*
 * Supplies GetCommunityLiveTabPostsUseCase instances through Dagger's Factory interface, pairing a
 * CommunityLiveRepository with a CoroutineDispatcher. Both providers are held as fields and
 * resolved only when get() runs, which then delegates to newInstance. create is the static entry
 * point that stores the providers.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityLiveRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded, so nothing is cached and each get() call returns a new use case.
 * IoDispatcher is the qualifier the dependencies are requested under.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityLiveTabPostsUseCaseFactory implements Factory<GetCommunityLiveTabPostsUseCase> {
  public final Provider<CommunityLiveRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityLiveTabPostsUseCaseFactory(
      Provider<CommunityLiveRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityLiveTabPostsUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityLiveTabPostsUseCaseFactory create(
      Provider<CommunityLiveRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityLiveTabPostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers build the use case directly from already resolved objects, bypassing the
   * providers.
   */
  public static GetCommunityLiveTabPostsUseCase newInstance(
      CommunityLiveRepository repository, CoroutineDispatcher dispatcher) {
    return new GetCommunityLiveTabPostsUseCase(repository, dispatcher);
  }
}
