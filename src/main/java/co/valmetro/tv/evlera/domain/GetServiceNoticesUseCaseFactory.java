/*
 * Builds GetServiceNoticesUseCase instances from a WTvNoticeRepository provider and a
 * CoroutineDispatcher provider. Construction just stores the providers; get() resolves both and
 * passes them to newInstance, and create is a static alternative to the constructor.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvNoticeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Empty scope metadata means each get() builds a new use case. The injected dependencies are
 * requested under the IoDispatcher qualifier.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetServiceNoticesUseCaseFactory implements Factory<GetServiceNoticesUseCase> {
  /**
   * Resolved anew on every get(), not once at construction.
   */
  public final Provider<WTvNoticeRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetServiceNoticesUseCaseFactory(Provider<WTvNoticeRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetServiceNoticesUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetServiceNoticesUseCaseFactory create(
      Provider<WTvNoticeRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetServiceNoticesUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Callable with already resolved objects, skipping the providers entirely.
   */
  public static GetServiceNoticesUseCase newInstance(WTvNoticeRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetServiceNoticesUseCase(repository, dispatcher);
  }
}
