/*
 * Creates GetCommunityLiveTabUseCase objects from a CommunityLiveRepository and a
 * CoroutineDispatcher, both reached through javax.inject providers. Resolution is lazy: the
 * providers are stored at construction and queried only inside get(), which passes the resolved
 * pair to newInstance.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityLiveRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The binding is unscoped, so every get() builds a separate use case. The qualifier entry names
 * IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityLiveTabUseCaseFactory implements Factory<GetCommunityLiveTabUseCase> {
  public final Provider<CommunityLiveRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityLiveTabUseCaseFactory(Provider<CommunityLiveRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityLiveTabUseCase get() {
    // Each call asks both providers again, so whether the repository is shared depends on how its
    // own binding is scoped.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityLiveTabUseCaseFactory create(
      Provider<CommunityLiveRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityLiveTabUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityLiveTabUseCase newInstance(CommunityLiveRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityLiveTabUseCase(repository, dispatcher);
  }
}
