/*
 * Builds CheckJoinCommunityUseCase objects for Dagger from a community repository and a coroutine
 * dispatcher, whose binding carries the IoDispatcher qualifier named in the metadata annotation.
 * The providers are kept until get is called, and each call resolves both and hands them to
 * newInstance.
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
public final class CheckJoinCommunityUseCaseFactory implements Factory<CheckJoinCommunityUseCase> {
  /**
   * Held unresolved; get asks it for a repository on every call, before the dispatcher provider is
   * asked.
   */
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckJoinCommunityUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckJoinCommunityUseCase get() {
    // Returns a new use case per call, since nothing here caches the result.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static CheckJoinCommunityUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckJoinCommunityUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static CheckJoinCommunityUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new CheckJoinCommunityUseCase(repository, dispatcher);
  }
}
