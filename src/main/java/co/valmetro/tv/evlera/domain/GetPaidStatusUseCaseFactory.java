/*
 * Turns a LivePlayRepository provider and an IoDispatcher-qualified coroutine dispatcher provider
 * into GetPaidStatusUseCase objects for Dagger. The providers are held in final fields and
 * resolved only when get runs. newInstance then calls the use case constructor with both values.
 */
package co.valmetro.tv.evlera.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import co.valmetro.evlera.data.repository.LivePlayRepository;
@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetPaidStatusUseCaseFactory implements Factory<GetPaidStatusUseCase> {
  /**
   * Not resolved at construction time.
   */
  public final Provider<LivePlayRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetPaidStatusUseCaseFactory(Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetPaidStatusUseCase get() {
    // Every call returns a new instance, and the repository is fetched before the dispatcher.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetPaidStatusUseCaseFactory create(
      Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetPaidStatusUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction without providers.
   */
  public static GetPaidStatusUseCase newInstance(LivePlayRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetPaidStatusUseCase(repository, dispatcher);
  }
}
