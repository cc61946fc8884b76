/*
 * Supplies CheckPlayingUseCase instances to Dagger, built from a VideoPlaybackController, a
 * CoroutineDispatcher that the metadata qualifies with IoDispatcher, and a Logger. create stores
 * the three providers without resolving them. get resolves each one and passes the values to
 * newInstance, the same entry point used when the values are already at hand.
 */
package co.valmetro.evlera.domain.playback;

import co.valmetro.evlera.base.android.manager.VideoPlaybackController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata({"co.valmetro.evlera.base.di.IoDispatcher"})
@DaggerGenerated
public final class PlaybackSessionFactory implements Factory<CheckPlayingUseCase> {
  public final javax.inject.Provider<VideoPlaybackController> manager;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  public PlaybackSessionFactory(javax.inject.Provider<VideoPlaybackController> manager,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    this.manager = manager;
    this.dispatcher = dispatcher;
    this.tracker = tracker;
  }

  @Override
  public CheckPlayingUseCase get() {
    // Resolves the controller, dispatcher and logger in that order on every call; this factory
    // caches no instance.
    return newInstance(manager.get(), dispatcher.get(), tracker.get());
  }

  public static PlaybackSessionFactory create(javax.inject.Provider<VideoPlaybackController> manager,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    return new PlaybackSessionFactory(manager, dispatcher, tracker);
  }

  public static CheckPlayingUseCase newInstance(VideoPlaybackController manager,
      CoroutineDispatcher dispatcher, co.valmetro.evlera.base.android.util.Logger tracker) {
    // The parameter order of controller, dispatcher, tracker must follow the use case constructor.
    return new CheckPlayingUseCase(manager, dispatcher, tracker);
  }
}
