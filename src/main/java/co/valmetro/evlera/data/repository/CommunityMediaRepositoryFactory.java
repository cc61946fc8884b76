/*
 * Creates CommunityMediaRepository instances from media, banner, post and event-history API
 * providers. The providers are captured once and resolved on every get(), whose results go to
 * newInstance in that fixed order. newInstance needs no providers, so it can build a repository
 * directly from ready API objects.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.BannerApi;
import co.valmetro.evlera.base.api.service.EventHistoryApi;
import co.valmetro.evlera.base.api.service.MediaApi;
import co.valmetro.evlera.base.api.service.PostApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CommunityMediaRepositoryFactory implements Factory<CommunityMediaRepository> {
    public final Provider<MediaApi> mediaApiProvider;
    public final Provider<BannerApi> bannerApiProvider;
    public final Provider<PostApi> postApiProvider;
    public final Provider<EventHistoryApi> eventHistoryApiProvider;

    /**
     * apiProvider is the MediaApi provider; it is stored as mediaApiProvider and passed first to
     * the repository.
     */
    public CommunityMediaRepositoryFactory(Provider<MediaApi> apiProvider, Provider<BannerApi> bannerApiProvider, Provider<PostApi> postApiProvider, Provider<EventHistoryApi> eventHistoryApiProvider) {
        this.mediaApiProvider = apiProvider;
        this.bannerApiProvider = bannerApiProvider;
        this.postApiProvider = postApiProvider;
        this.eventHistoryApiProvider = eventHistoryApiProvider;
    }

    @Override
    public CommunityMediaRepository get() {
        // Each call resolves all four providers and constructs a new repository; this factory
        // keeps no instance.
        return newInstance(this.mediaApiProvider.get(), this.bannerApiProvider.get(), this.postApiProvider.get(), this.eventHistoryApiProvider.get());
    }

    public static CommunityMediaRepositoryFactory create(Provider<MediaApi> apiProvider, Provider<BannerApi> bannerApiProvider, Provider<PostApi> postApiProvider, Provider<EventHistoryApi> eventHistoryApiProvider) {
        return new CommunityMediaRepositoryFactory(apiProvider, bannerApiProvider, postApiProvider, eventHistoryApiProvider);
    }

    /**
     * Argument order is media, banner, post, then event history, and a caller passing instances
     * directly must follow it.
     */
    public static CommunityMediaRepository newInstance(MediaApi api, BannerApi bannerApi, PostApi postApi, EventHistoryApi eventHistoryApi) {
        return new CommunityMediaRepository(api, bannerApi, postApi, eventHistoryApi);
    }
}
