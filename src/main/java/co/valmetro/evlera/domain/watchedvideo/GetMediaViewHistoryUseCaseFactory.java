/*
 * Produces GetMediaViewHistoryUseCase objects for Dagger, built from a LivePlayRepository and a
 * CoroutineDispatcher, each drawn from a provider. The providers are held from construction. get()
 * resolves both on every call and forwards them through newInstance to the use case constructor,
 * so no use case is reused.
 */
package co.valmetro.evlera.domain.watchedvideo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;
import co.valmetro.evlera.data.repository.LivePlayRepository;

/**
 * Unscoped; the IoDispatcher qualifier is recorded for a constructor dependency of the use case.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetMediaViewHistoryUseCaseFactory implements Factory<GetMediaViewHistoryUseCase> {
  /**
   * Provides a LivePlayRepository, which the use case receives as its first argument.
   */
  public final Provider<LivePlayRepository> viewHistoryRepositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Keeps the providers without calling them, so creating the factory has no side effects on the
   * repository.
   */
  public GetMediaViewHistoryUseCaseFactory(
      Provider<LivePlayRepository> viewHistoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.viewHistoryRepositoryProvider = viewHistoryRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetMediaViewHistoryUseCaseFactory create(
      Provider<LivePlayRepository> viewHistoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetMediaViewHistoryUseCaseFactory(viewHistoryRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path; get() also goes through here.
   */
  public static GetMediaViewHistoryUseCase newInstance(LivePlayRepository viewHistoryRepository,
      CoroutineDispatcher dispatcher) {
    return new GetMediaViewHistoryUseCase(viewHistoryRepository, dispatcher);
  }

  @Override
  public GetMediaViewHistoryUseCase get() {
    // Resolves the repository first, then the dispatcher, and builds a new use case each time.
    return newInstance(viewHistoryRepositoryProvider.get(), dispatcherProvider.get());
  }
}
