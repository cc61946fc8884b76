/*
 * Provides GetNoticeUseCase instances to Dagger from a notice repository and a coroutine
 * dispatcher qualified as IoDispatcher by the metadata annotation. create or the constructor keeps
 * the two providers. get resolves them on each call and relies on newInstance to build the use
 * case.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvNoticeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetNoticeUseCaseFactory implements Factory<GetNoticeUseCase> {
  public final Provider<WTvNoticeRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetNoticeUseCaseFactory(Provider<WTvNoticeRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetNoticeUseCase get() {
    // The repository is resolved before the dispatcher, and a distinct use case comes back each
    // time.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetNoticeUseCaseFactory create(
      Provider<WTvNoticeRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetNoticeUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Needs no providers, because it takes the resolved dependencies directly.
   */
  public static GetNoticeUseCase newInstance(WTvNoticeRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetNoticeUseCase(repository, dispatcher);
  }
}
