package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.BannerApi;
import co.valmetro.evlera.base.api.service.EventHistoryApi;
import co.valmetro.evlera.base.api.service.MediaApi;
import co.valmetro.evlera.base.api.service.PostApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class CommunityMediaRepositoryFactory implements Factory<CommunityMediaRepository> {
    public final c_2<MediaApi> mediaApiProvider;
    public final c_2<BannerApi> bannerApiProvider;
    public final c_2<PostApi> postApiProvider;
    public final c_2<EventHistoryApi> eventHistoryApiProvider;

    /**
     * The parameter named apiProvider is stored as mediaApiProvider, so the media API holder must
     * come first.
     */
    public CommunityMediaRepositoryFactory(c_2<MediaApi> apiProvider, c_2<BannerApi> bannerApiProvider, c_2<PostApi> postApiProvider, c_2<EventHistoryApi> eventHistoryApiProvider) {
        this.mediaApiProvider = apiProvider;
        this.bannerApiProvider = bannerApiProvider;
        this.postApiProvider = postApiProvider;
        this.eventHistoryApiProvider = eventHistoryApiProvider;
    }

    @Override
    public CommunityMediaRepository get() {
        // Order matters here: media, banner, post, event history, the same as newInstance and the
        // constructor.
        return newInstance(this.mediaApiProvider.get(), this.bannerApiProvider.get(), this.postApiProvider.get(), this.eventHistoryApiProvider.get());
    }

    public static CommunityMediaRepositoryFactory create(c_2<MediaApi> apiProvider, c_2<BannerApi> bannerApiProvider, c_2<PostApi> postApiProvider, c_2<EventHistoryApi> eventHistoryApiProvider) {
        return new CommunityMediaRepositoryFactory(apiProvider, bannerApiProvider, postApiProvider, eventHistoryApiProvider);
    }

    public static CommunityMediaRepository newInstance(MediaApi api, BannerApi bannerApi, PostApi postApi, EventHistoryApi eventHistoryApi) {
        return new CommunityMediaRepository(api, bannerApi, postApi, eventHistoryApi);
    }
}
