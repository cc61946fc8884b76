/*
 * Supplies JoinCommunityUseCase objects from a WTvCommunityRepository and a CoroutineDispatcher
 * obtained through providers. The providers are captured at construction and resolved only inside
 * get(), which forwards them to newInstance, so each call returns a separately built use case.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The binding is unscoped, and IoDispatcher is recorded as the qualifier for its dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class JoinCommunityUseCaseFactory implements Factory<JoinCommunityUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public JoinCommunityUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public JoinCommunityUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Works the same as the constructor; nothing is resolved until get() runs.
   */
  public static JoinCommunityUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new JoinCommunityUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path that takes resolved objects, repository first and dispatcher second.
   */
  public static JoinCommunityUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new JoinCommunityUseCase(repository, dispatcher);
  }
}
