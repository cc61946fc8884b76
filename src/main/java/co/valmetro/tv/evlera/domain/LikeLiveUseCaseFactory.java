/*
 * Dagger factory for LikeLiveUseCase, built from a VideoRepository, a Logger and a
 * CoroutineDispatcher. It keeps the three providers as given and resolves them all only inside
 * get(), which hands the values to newInstance. newInstance always constructs, so every get()
 * yields a new use case. The metadata records the IoDispatcher qualifier.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.VideoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class LikeLiveUseCaseFactory implements Factory<LikeLiveUseCase> {
  public final Provider<VideoRepository> repositoryProvider;

  public final Provider<Logger> logProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public LikeLiveUseCaseFactory(Provider<VideoRepository> repositoryProvider,
      Provider<Logger> logProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.logProvider = logProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LikeLiveUseCase get() {
    return newInstance(repositoryProvider.get(), logProvider.get(), dispatcherProvider.get());
  }

  public static LikeLiveUseCaseFactory create(Provider<VideoRepository> repositoryProvider,
      Provider<Logger> logProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LikeLiveUseCaseFactory(repositoryProvider, logProvider, dispatcherProvider);
  }

  /**
   * Here the logger is the second argument and the dispatcher the third, the reverse of
   * LeaveVideoUseCaseFactory. Because the types differ, a swapped call fails to compile.
   */
  public static LikeLiveUseCase newInstance(VideoRepository repository, Logger log,
      CoroutineDispatcher dispatcher) {
    return new LikeLiveUseCase(repository, log, dispatcher);
  }
}
