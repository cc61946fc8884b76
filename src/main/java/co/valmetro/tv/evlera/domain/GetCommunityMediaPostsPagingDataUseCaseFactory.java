/*
 * Builds GetCommunityMediaPostsPagingDataUseCase instances from a WTvMediaRepository and a
 * CoroutineDispatcher obtained through providers. The factory keeps the two providers as fields,
 * and get() resolves them repository first, dispatcher second, then delegates to newInstance.
 * create is a static wrapper around the constructor.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is set, so each get() returns a new use case rather than a cached one. The recorded
 * qualifier is IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityMediaPostsPagingDataUseCaseFactory implements Factory<GetCommunityMediaPostsPagingDataUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  /**
   * Queried once per get() call, never while the factory is being constructed.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityMediaPostsPagingDataUseCaseFactory(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityMediaPostsPagingDataUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityMediaPostsPagingDataUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityMediaPostsPagingDataUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityMediaPostsPagingDataUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityMediaPostsPagingDataUseCase(repository, dispatcher);
  }
}
