/*
 * Creates VideoRepository from a VideoApi and an EventHistoryApi. create or the constructor
 * captures both providers. get() resolves them, video first and then event history, before
 * newInstance constructs a new repository on each call.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.EventHistoryApi;
import co.valmetro.evlera.base.api.service.VideoApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class VideoRepositoryFactory implements Factory<VideoRepository> {
    public final Provider<VideoApi> videoApiProvider;
    /**
     * The same EventHistoryApi type is also supplied to the live and media repository factories,
     * each through its own provider.
     */
    public final Provider<EventHistoryApi> eventHistoryApiProvider;

    public VideoRepositoryFactory(Provider<VideoApi> videoApiProvider, Provider<EventHistoryApi> eventHistoryApiProvider) {
        this.videoApiProvider = videoApiProvider;
        this.eventHistoryApiProvider = eventHistoryApiProvider;
    }

    @Override
    public VideoRepository get() {
        return newInstance(this.videoApiProvider.get(), this.eventHistoryApiProvider.get());
    }

    public static VideoRepositoryFactory create(Provider<VideoApi> videoApiProvider, Provider<EventHistoryApi> eventHistoryApiProvider) {
        return new VideoRepositoryFactory(videoApiProvider, eventHistoryApiProvider);
    }

    public static VideoRepository newInstance(VideoApi videoApi, EventHistoryApi eventHistoryApi) {
        return new VideoRepository(videoApi, eventHistoryApi);
    }
}
