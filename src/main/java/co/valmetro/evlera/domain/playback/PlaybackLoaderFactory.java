/*
 * Supplies PlaybackTimeUseCase instances to Dagger, built from a LiveNoticeSource, a
 * CoroutineDispatcher and a Logger. Unlike the repository-backed playback factories, this one's
 * dispatcher binding is qualified by MainDispatcher in the metadata. create stores the three
 * providers, and get resolves them and hands the values to newInstance, which can also be called
 * directly.
 */
package co.valmetro.evlera.domain.playback;

import core.LiveNoticeSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata({"co.valmetro.evlera.base.di.MainDispatcher"})
@DaggerGenerated
public final class PlaybackLoaderFactory implements Factory<PlaybackTimeUseCase> {
  public final javax.inject.Provider<LiveNoticeSource> liveNoticeSource;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  // Construction resolves nothing, so the factory can exist before the live notice source is
  // available.
  public PlaybackLoaderFactory(javax.inject.Provider<LiveNoticeSource> liveNoticeSource,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    this.liveNoticeSource = liveNoticeSource;
    this.dispatcher = dispatcher;
    this.tracker = tracker;
  }

  @Override
  public PlaybackTimeUseCase get() {
    // Each call resolves all three providers anew, in the same order as the parameters of
    // newInstance.
    return newInstance(liveNoticeSource.get(), dispatcher.get(), tracker.get());
  }

  public static PlaybackLoaderFactory create(javax.inject.Provider<LiveNoticeSource> liveNoticeSource,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    return new PlaybackLoaderFactory(liveNoticeSource, dispatcher, tracker);
  }

  public static PlaybackTimeUseCase newInstance(LiveNoticeSource liveNoticeSource,
      CoroutineDispatcher dispatcher, co.valmetro.evlera.base.android.util.Logger tracker) {
    return new PlaybackTimeUseCase(liveNoticeSource, dispatcher, tracker);
  }
}
