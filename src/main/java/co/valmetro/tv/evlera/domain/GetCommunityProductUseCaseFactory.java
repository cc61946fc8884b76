/*
 * Builds GetCommunityProductUseCase instances from a WTvMediaRepository provider and a
 * CoroutineDispatcher provider. get() resolves the providers at call time and delegates
 * construction to newInstance, so the factory itself holds no use case state.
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
 * The binding is unscoped, so every get() returns a fresh object. The dependencies are requested
 * under the IoDispatcher qualifier.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityProductUseCaseFactory implements Factory<GetCommunityProductUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityProductUseCaseFactory(Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityProductUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Builds the factory from its two providers without resolving them.
   */
  public static GetCommunityProductUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityProductUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Takes arguments in the same order as the use case constructor: repository, then dispatcher.
   */
  public static GetCommunityProductUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityProductUseCase(repository, dispatcher);
  }
}
