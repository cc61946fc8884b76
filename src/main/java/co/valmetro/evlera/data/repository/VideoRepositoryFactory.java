package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.EventHistoryApi;
import co.valmetro.evlera.base.api.service.VideoApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class VideoRepositoryFactory implements Factory<VideoRepository> {
    public final c_2<VideoApi> videoApiProvider;
    public final c_2<EventHistoryApi> eventHistoryApiProvider;

    public VideoRepositoryFactory(c_2<VideoApi> videoApiProvider, c_2<EventHistoryApi> eventHistoryApiProvider) {
        this.videoApiProvider = videoApiProvider;
        this.eventHistoryApiProvider = eventHistoryApiProvider;
    }

    @Override
    public VideoRepository get() {
        // Both holders are read on every call, video API first, as the constructor expects.
        return newInstance(this.videoApiProvider.get(), this.eventHistoryApiProvider.get());
    }

    public static VideoRepositoryFactory create(c_2<VideoApi> videoApiProvider, c_2<EventHistoryApi> eventHistoryApiProvider) {
        return new VideoRepositoryFactory(videoApiProvider, eventHistoryApiProvider);
    }

    public static VideoRepository newInstance(VideoApi videoApi, EventHistoryApi eventHistoryApi) {
        return new VideoRepository(videoApi, eventHistoryApi);
    }
}
