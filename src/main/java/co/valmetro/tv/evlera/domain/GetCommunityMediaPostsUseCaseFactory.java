/*
 * Supplies GetCommunityMediaPostsUseCase objects for Dagger, combining a WTvMediaRepository with a
 * CoroutineDispatcher. Both arrive as providers at construction or through create. They are
 * resolved only inside get(), which hands them to newInstance in the same order the use case
 * constructor takes them.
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
 * The binding is unscoped, so each request yields a distinct use case. IoDispatcher is named as
 * the qualifier for the dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityMediaPostsUseCaseFactory implements Factory<GetCommunityMediaPostsUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityMediaPostsUseCaseFactory(Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityMediaPostsUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityMediaPostsUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityMediaPostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Constructs the use case directly from resolved objects, so callers that already hold them can
   * skip the providers.
   */
  public static GetCommunityMediaPostsUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityMediaPostsUseCase(repository, dispatcher);
  }
}
