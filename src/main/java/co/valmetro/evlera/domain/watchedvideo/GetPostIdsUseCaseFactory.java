/*
 * Supplies GetPostIdsUseCase objects to Dagger, each built around a single CoroutineDispatcher
 * resolved from the one stored provider; every get() resolves the dispatcher again and constructs
 * a new use case.
 */
package co.valmetro.evlera.domain.watchedvideo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

/**
 * Unscoped; IoDispatcher is the qualifier recorded for the dispatcher dependency.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetPostIdsUseCaseFactory implements Factory<GetPostIdsUseCase> {
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the provider without calling it or checking it for null.
   */
  public GetPostIdsUseCaseFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetPostIdsUseCaseFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetPostIdsUseCaseFactory(dispatcherProvider);
  }

  public static GetPostIdsUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new GetPostIdsUseCase(dispatcher);
  }

  @Override
  public GetPostIdsUseCase get() {
    // One provider call per request and one new use case per call.
    return newInstance(dispatcherProvider.get());
  }
}
