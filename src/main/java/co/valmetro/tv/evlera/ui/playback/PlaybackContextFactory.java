/*
 * Builds the playback context for Dagger from a coroutine scope and a Logger, each taken from its
 * own Provider on every get call. The scope metadata names ActivityRetainedScoped, but the factory
 * itself caches nothing; each get or newInstance call constructs a new context, and any retention
 * is left to the component that uses this factory.
 */
package co.valmetro.tv.evlera.ui.playback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import co.valmetro.evlera.base.android.util.Logger;
@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata("co.valmetro.evlera.base.di.ApplicationScope")
@DaggerGenerated
public final class PlaybackContextFactory implements Factory<WTvPlaybackContext> {
  public final Provider<CoroutineScope> coroutineScopeProvider;

  public final Provider<Logger> trackerProvider;

  public PlaybackContextFactory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Logger> trackerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public WTvPlaybackContext get() {
    // The scope is resolved before the logger, matching the constructor's parameter order.
    return newInstance(coroutineScopeProvider.get(), trackerProvider.get());
  }

  public static PlaybackContextFactory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Logger> trackerProvider) {
    return new PlaybackContextFactory(coroutineScopeProvider, trackerProvider);
  }

  public static WTvPlaybackContext newInstance(CoroutineScope coroutineScope, Logger tracker) {
    return new WTvPlaybackContext(coroutineScope, tracker);
  }
}
