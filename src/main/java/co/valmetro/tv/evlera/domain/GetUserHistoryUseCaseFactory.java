/*
 * Creates GetUserHistoryUseCase objects from a CommunityMediaRepository and a CoroutineDispatcher,
 * each reached through a javax.inject Provider. get() resolves the pair lazily and passes it to
 * newInstance, which calls the use case constructor directly.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * With empty scope metadata nothing is cached, so every get() makes a new use case. IoDispatcher
 * is the listed qualifier.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetUserHistoryUseCaseFactory implements Factory<GetUserHistoryUseCase> {
  public final Provider<CommunityMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetUserHistoryUseCaseFactory(Provider<CommunityMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetUserHistoryUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static factory entry point; the providers are stored, not resolved.
   */
  public static GetUserHistoryUseCaseFactory create(
      Provider<CommunityMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetUserHistoryUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Arguments are taken in order: repository, then dispatcher.
   */
  public static GetUserHistoryUseCase newInstance(CommunityMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetUserHistoryUseCase(repository, dispatcher);
  }
}
