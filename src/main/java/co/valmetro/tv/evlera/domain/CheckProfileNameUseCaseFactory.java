/*
 * Supplies CheckProfileNameUseCase instances to Dagger, pairing a community repository with a
 * coroutine dispatcher whose binding is qualified as IoDispatcher in the metadata annotation.
 * create wraps the two providers, get resolves them, and newInstance does the construction.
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
public final class CheckProfileNameUseCaseFactory implements Factory<CheckProfileNameUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  /**
   * Asked after the repository provider on each get, because Java evaluates the arguments to
   * newInstance left to right.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckProfileNameUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckProfileNameUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static CheckProfileNameUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckProfileNameUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Takes values that are already resolved, so a caller holding its own repository and dispatcher
   * can build the use case without any providers.
   */
  public static CheckProfileNameUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new CheckProfileNameUseCase(repository, dispatcher);
  }
}
