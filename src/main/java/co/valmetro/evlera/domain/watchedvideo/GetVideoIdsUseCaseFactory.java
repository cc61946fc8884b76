/*
 * Supplies GetVideoIdsUseCase objects to Dagger, each built around a single CoroutineDispatcher
 * taken from the stored provider; get() resolves that provider every time and creates a new use
 * case.
 */
package co.valmetro.evlera.domain.watchedvideo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

/**
 * No scope is recorded, so every request runs get(); IoDispatcher is the recorded qualifier.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetVideoIdsUseCaseFactory implements Factory<GetVideoIdsUseCase> {
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Assignment only; the dispatcher is resolved later, inside get().
   */
  public GetVideoIdsUseCaseFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetVideoIdsUseCaseFactory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetVideoIdsUseCaseFactory(dispatcherProvider);
  }

  public static GetVideoIdsUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new GetVideoIdsUseCase(dispatcher);
  }

  @Override
  public GetVideoIdsUseCase get() {
    // Resolves the dispatcher and wraps it in a new GetVideoIdsUseCase on every call.
    return newInstance(dispatcherProvider.get());
  }
}
