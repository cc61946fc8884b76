/*
 * Creates GetLiveStatusInfoUseCase instances for Dagger from a LivePlayRepository and an
 * IoDispatcher-qualified coroutine dispatcher. The factory holds the two providers without
 * touching them until get runs. get then resolves the repository first and the dispatcher second,
 * and forwards both to newInstance.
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
public final class GetLiveStatusInfoUseCaseFactory implements Factory<GetLiveStatusInfoUseCase> {
  public final Provider<LivePlayRepository> repositoryProvider;

  /**
   * Asked again on every get call.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetLiveStatusInfoUseCaseFactory(Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetLiveStatusInfoUseCase get() {
    // A separate use case is returned each time, because this class stores none.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only wraps the providers; resolution waits until get is called.
   */
  public static GetLiveStatusInfoUseCaseFactory create(
      Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetLiveStatusInfoUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetLiveStatusInfoUseCase newInstance(LivePlayRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetLiveStatusInfoUseCase(repository, dispatcher);
  }
}
