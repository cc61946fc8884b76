package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.EventHistoryApi;
import co.valmetro.evlera.base.api.service.MediaApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.base.api.service.VideoApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class CommunityLiveRepositoryFactory implements Factory<CommunityLiveRepository> {
    public final c_2<PostApi> postApiProvider;
    public final c_2<VideoApi> videoApiProvider;
    public final c_2<MediaApi> mediaApiProvider;
    public final c_2<EventHistoryApi> eventHistoryApiProvider;

    /**
     * The parameter named apiProvider is stored as postApiProvider, so the post API holder must
     * come first.
     */
    public CommunityLiveRepositoryFactory(c_2<PostApi> apiProvider, c_2<VideoApi> videoApiProvider, c_2<MediaApi> mediaApiProvider, c_2<EventHistoryApi> eventHistoryApiProvider) {
        this.postApiProvider = apiProvider;
        this.videoApiProvider = videoApiProvider;
        this.mediaApiProvider = mediaApiProvider;
        this.eventHistoryApiProvider = eventHistoryApiProvider;
    }

    @Override
    public CommunityLiveRepository get() {
        // Holders are read in field order, which matches the constructor's order: post, video,
        // media, event history.
        return newInstance(this.postApiProvider.get(), this.videoApiProvider.get(), this.mediaApiProvider.get(), this.eventHistoryApiProvider.get());
    }

    public static CommunityLiveRepositoryFactory create(c_2<PostApi> apiProvider, c_2<VideoApi> videoApiProvider, c_2<MediaApi> mediaApiProvider, c_2<EventHistoryApi> eventHistoryApiProvider) {
        return new CommunityLiveRepositoryFactory(apiProvider, videoApiProvider, mediaApiProvider, eventHistoryApiProvider);
    }

    public static CommunityLiveRepository newInstance(PostApi api, VideoApi videoApi, MediaApi mediaApi, EventHistoryApi eventHistoryApi) {
        return new CommunityLiveRepository(api, videoApi, mediaApi, eventHistoryApi);
    }
}
