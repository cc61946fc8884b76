/*
 * Produces GetCategoryMediaPostsUseCase instances for Dagger from a media repository and a
 * coroutine dispatcher qualified as IoDispatcher in the metadata annotation. The constructor and
 * create only store the two providers. On each call, get resolves both and passes the values to
 * newInstance, which calls the use case constructor.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCategoryMediaPostsUseCaseFactory implements Factory<GetCategoryMediaPostsUseCase> {
  /**
   * Stays unresolved until get runs.
   */
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCategoryMediaPostsUseCaseFactory(Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCategoryMediaPostsUseCase get() {
    // No caching happens here, so two calls give two distinct use case objects.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCategoryMediaPostsUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCategoryMediaPostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCategoryMediaPostsUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCategoryMediaPostsUseCase(repository, dispatcher);
  }
}
