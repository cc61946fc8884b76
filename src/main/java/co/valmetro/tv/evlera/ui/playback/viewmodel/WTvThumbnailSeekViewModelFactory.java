/*
 * Builds WTvThumbnailSeekViewModel instances for the dependency graph from four providers: a
 * playback context, a playback time use case, a coroutine dispatcher and a Logger. One factory is
 * made by create or the constructor and then reused. Each get call pulls one value from every
 * provider and hands them, in constructor order, to newInstance.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel;

import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext;
import co.valmetro.evlera.domain.playback.PlaybackTimeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class WTvThumbnailSeekViewModelFactory implements Factory<WTvThumbnailSeekViewModel> {
  /**
   * Each provider is stored as given and read only inside get, so nothing is resolved while the
   * factory is being built.
   */
  public final javax.inject.Provider<WTvPlaybackContext> contextProvider;

  public final javax.inject.Provider<PlaybackTimeUseCase> playbackUseCaseProvider;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  public final javax.inject.Provider<Logger> dependencyProvider;

  public WTvThumbnailSeekViewModelFactory(javax.inject.Provider<WTvPlaybackContext> contextProvider,
      javax.inject.Provider<PlaybackTimeUseCase> playbackUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider, javax.inject.Provider<Logger> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.playbackUseCaseProvider = playbackUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public WTvThumbnailSeekViewModel get() {
    // A new view model is made on every call. Whether the four dependencies are shared between
    // calls is decided by how each provider is bound, not here.
    return newInstance(contextProvider.get(), playbackUseCaseProvider.get(), dispatcherProvider.get(), dependencyProvider.get());
  }

  public static WTvThumbnailSeekViewModelFactory create(
      javax.inject.Provider<WTvPlaybackContext> contextProvider,
      javax.inject.Provider<PlaybackTimeUseCase> playbackUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider, javax.inject.Provider<Logger> dependencyProvider) {
    return new WTvThumbnailSeekViewModelFactory(contextProvider, playbackUseCaseProvider, dispatcherProvider, dependencyProvider);
  }

  /**
   * Callers that already hold the four dependencies can build the view model directly through this
   * method, with no providers and no null checks.
   */
  public static WTvThumbnailSeekViewModel newInstance(WTvPlaybackContext context,
      PlaybackTimeUseCase playbackUseCase, CoroutineDispatcher dispatcher, Logger dependency) {
    return new WTvThumbnailSeekViewModel(context, playbackUseCase, dispatcher, dependency);
  }
}
