/*
 * Produces GetUserHistoryPostsUseCase instances from a WTvMediaRepository and a
 * CoroutineDispatcher supplied through providers. The factory resolves both providers only in
 * get(), then hands them to newInstance; create and the constructor just capture the providers.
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
 * The binding is unscoped, so each get() yields a distinct object. IoDispatcher is the qualifier
 * recorded for the injected dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetUserHistoryPostsUseCaseFactory implements Factory<GetUserHistoryPostsUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetUserHistoryPostsUseCaseFactory(Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetUserHistoryPostsUseCase get() {
    // Whether the same repository is reused across calls depends on the repository's own binding,
    // not on this factory.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetUserHistoryPostsUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetUserHistoryPostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetUserHistoryPostsUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetUserHistoryPostsUseCase(repository, dispatcher);
  }
}
