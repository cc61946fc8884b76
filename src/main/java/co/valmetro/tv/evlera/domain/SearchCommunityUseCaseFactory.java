/*
 * Dagger factory for SearchCommunityUseCase from a WTvCommunityRepository and a
 * CoroutineDispatcher. The providers are only stored at construction. get() resolves both at call
 * time and passes them to newInstance, which always creates a new use case, so this factory caches
 * nothing. The metadata names the IoDispatcher qualifier and declares no scope.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class SearchCommunityUseCaseFactory implements Factory<SearchCommunityUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public SearchCommunityUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SearchCommunityUseCase get() {
    // Each call reads the providers afresh, so providers that return new objects yield use cases
    // that share nothing.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static SearchCommunityUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SearchCommunityUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static SearchCommunityUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new SearchCommunityUseCase(repository, dispatcher);
  }
}
