/*
 * Supplies UpdateMediaViewHistoryUseCase objects to Dagger from three providers: a
 * LivePlayRepository, a CoroutineDispatcher and a Logger. The constructor stores the providers
 * without resolving them. Each get() resolves the repository, the dispatcher and the Logger, in
 * that order, and passes them positionally through newInstance into the use case constructor, so
 * each call yields a distinct use case, while any sharing of the repository or Logger depends only
 * on the providers.
 */
package co.valmetro.evlera.domain.watchedvideo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.data.repository.LivePlayRepository;

/**
 * Unscoped binding; IoDispatcher is the qualifier recorded for one of the use case's constructor
 * dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class UpdateMediaViewHistoryUseCaseFactory implements Factory<UpdateMediaViewHistoryUseCase> {
  /**
   * Resolved on every get(); the resulting repository is the use case's first constructor
   * argument.
   */
  public final Provider<LivePlayRepository> viewHistoryRepositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Yields the Logger passed to the use case as its third argument.
   */
  public final Provider<Logger> settingsStoreProvider;

  /**
   * Stores all three providers unchecked; a null one fails with a NullPointerException only when
   * get() runs.
   */
  public UpdateMediaViewHistoryUseCaseFactory(
      Provider<LivePlayRepository> viewHistoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> settingsStoreProvider) {
    this.viewHistoryRepositoryProvider = viewHistoryRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static UpdateMediaViewHistoryUseCaseFactory create(
      Provider<LivePlayRepository> viewHistoryRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> settingsStoreProvider) {
    return new UpdateMediaViewHistoryUseCaseFactory(viewHistoryRepositoryProvider, dispatcherProvider, settingsStoreProvider);
  }

  /**
   * Builds the use case from already-resolved values, in the order repository, dispatcher, Logger;
   * get() relies on this same order.
   */
  public static UpdateMediaViewHistoryUseCase newInstance(
      LivePlayRepository viewHistoryRepository, CoroutineDispatcher dispatcher, Logger settingsStore) {
    return new UpdateMediaViewHistoryUseCase(viewHistoryRepository, dispatcher, settingsStore);
  }

  @Override
  public UpdateMediaViewHistoryUseCase get() {
    // Java evaluates the three provider calls left to right, so the repository is resolved first
    // and the Logger last, and a new use case is allocated every call.
    return newInstance(viewHistoryRepositoryProvider.get(), dispatcherProvider.get(), settingsStoreProvider.get());
  }
}
