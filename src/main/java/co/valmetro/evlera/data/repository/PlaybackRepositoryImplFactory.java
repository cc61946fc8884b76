/*
 * Builds a PlaybackRepositoryImpl from ten dependencies. Five are API services (PostApi, VideoApi,
 * MediaApi, CVideoApi, EventHistoryApi), and the rest are an InitManager, a SyncScheduler, a
 * LiveNoticeDBHelper, a WatchedVideoDBHelper and a TokenStore. Each is held as its own provider.
 * get() reads all ten in field order and passes them to newInstance(), which forwards them to the
 * constructor in the same order. create() builds the factory from the same ten providers.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.android.manager.InitManager;
import co.valmetro.evlera.base.android.manager.SyncScheduler;
import co.valmetro.evlera.base.android.manager.TokenStore;
import co.valmetro.evlera.base.api.service.CVideoApi;
import co.valmetro.evlera.base.api.service.EventHistoryApi;
import co.valmetro.evlera.base.api.service.MediaApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.base.api.service.VideoApi;
import co.valmetro.evlera.data.database.LiveNoticeDBHelper;
import co.valmetro.evlera.data.database.WatchedVideoDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PlaybackRepositoryImplFactory implements Factory<PlaybackRepositoryImpl> {
  /**
   * The five API providers come first, in the same order as the constructor's first five
   * parameters.
   */
  public final javax.inject.Provider<PostApi> postApiProvider;

  public final javax.inject.Provider<VideoApi> videoApiProvider;

  public final javax.inject.Provider<MediaApi> mediaApiProvider;

  public final javax.inject.Provider<CVideoApi> cVideoApiProvider;

  public final javax.inject.Provider<EventHistoryApi> eventHistoryApiProvider;

  public final javax.inject.Provider<InitManager> initManagerProvider;

  /**
   * Provides the SyncScheduler, which is passed seventh to the constructor.
   */
  public final javax.inject.Provider<SyncScheduler> watchedVideoManagerProvider;

  public final javax.inject.Provider<LiveNoticeDBHelper> liveNoticeDBHelperProvider;

  public final javax.inject.Provider<WatchedVideoDBHelper> watchedVideoDBHelperProvider;

  /**
   * Provides the TokenStore, which is passed tenth and last to the constructor.
   */
  public final javax.inject.Provider<TokenStore> deviceIdProvider;

  public PlaybackRepositoryImplFactory(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<VideoApi> videoApiProvider, javax.inject.Provider<MediaApi> mediaApiProvider,
      javax.inject.Provider<CVideoApi> cVideoApiProvider, javax.inject.Provider<EventHistoryApi> eventHistoryApiProvider,
      javax.inject.Provider<InitManager> initManagerProvider,
      javax.inject.Provider<SyncScheduler> watchedVideoManagerProvider,
      javax.inject.Provider<LiveNoticeDBHelper> liveNoticeDBHelperProvider,
      javax.inject.Provider<WatchedVideoDBHelper> watchedVideoDBHelperProvider,
      javax.inject.Provider<TokenStore> deviceIdProvider) {
    // Each field is set once and, being final, never replaced, so the factory can serve any number
    // of get() calls.
    this.postApiProvider = postApiProvider;
    this.videoApiProvider = videoApiProvider;
    this.mediaApiProvider = mediaApiProvider;
    this.cVideoApiProvider = cVideoApiProvider;
    this.eventHistoryApiProvider = eventHistoryApiProvider;
    this.initManagerProvider = initManagerProvider;
    this.watchedVideoManagerProvider = watchedVideoManagerProvider;
    this.liveNoticeDBHelperProvider = liveNoticeDBHelperProvider;
    this.watchedVideoDBHelperProvider = watchedVideoDBHelperProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public PlaybackRepositoryImpl get() {
    // Every provider is read on each call, in order, before the repository is built, so one call
    // makes ten provider lookups; if any provider throws, nothing is constructed and the exception
    // reaches the caller.
    return newInstance(postApiProvider.get(), videoApiProvider.get(), mediaApiProvider.get(), cVideoApiProvider.get(), eventHistoryApiProvider.get(), initManagerProvider.get(), watchedVideoManagerProvider.get(), liveNoticeDBHelperProvider.get(), watchedVideoDBHelperProvider.get(), deviceIdProvider.get());
  }

  public static PlaybackRepositoryImplFactory create(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<VideoApi> videoApiProvider, javax.inject.Provider<MediaApi> mediaApiProvider,
      javax.inject.Provider<CVideoApi> cVideoApiProvider, javax.inject.Provider<EventHistoryApi> eventHistoryApiProvider,
      javax.inject.Provider<InitManager> initManagerProvider,
      javax.inject.Provider<SyncScheduler> watchedVideoManagerProvider,
      javax.inject.Provider<LiveNoticeDBHelper> liveNoticeDBHelperProvider,
      javax.inject.Provider<WatchedVideoDBHelper> watchedVideoDBHelperProvider,
      javax.inject.Provider<TokenStore> deviceIdProvider) {
    return new PlaybackRepositoryImplFactory(postApiProvider, videoApiProvider, mediaApiProvider, cVideoApiProvider, eventHistoryApiProvider, initManagerProvider, watchedVideoManagerProvider, liveNoticeDBHelperProvider, watchedVideoDBHelperProvider, deviceIdProvider);
  }

  /**
   * Static, so callers holding the ten objects can build the repository without any providers.
   */
  public static PlaybackRepositoryImpl newInstance(PostApi postApi, VideoApi videoApi,
      MediaApi mediaApi, CVideoApi cVideoApi, EventHistoryApi eventHistoryApi,
      InitManager initManager, SyncScheduler watchedVideoManager,
      LiveNoticeDBHelper liveNoticeDBHelper, WatchedVideoDBHelper watchedVideoDBHelper,
      TokenStore deviceId) {
    // All ten parameter types differ, so a mismatched order between this call and the constructor
    // fails to compile rather than silently swapping dependencies.
    return new PlaybackRepositoryImpl(postApi, videoApi, mediaApi, cVideoApi, eventHistoryApi, initManager, watchedVideoManager, liveNoticeDBHelper, watchedVideoDBHelper, deviceId);
  }
}
