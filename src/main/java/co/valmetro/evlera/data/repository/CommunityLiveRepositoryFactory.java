/*
 * Produces CommunityLiveRepository objects from four API providers: posts, video, media and event
 * history. create and the constructor only store the providers, and nothing is resolved until
 * get(). get() pulls one value from each provider and forwards them to newInstance. Because
 * newInstance uses new, repeated get() calls yield separate repository objects.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.EventHistoryApi;
import co.valmetro.evlera.base.api.service.MediaApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.base.api.service.VideoApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CommunityLiveRepositoryFactory implements Factory<CommunityLiveRepository> {
    public final Provider<PostApi> postApiProvider;
    public final Provider<VideoApi> videoApiProvider;
    public final Provider<MediaApi> mediaApiProvider;
    public final Provider<EventHistoryApi> eventHistoryApiProvider;

    /**
     * The first parameter is named apiProvider but is kept in postApiProvider, so it must be the
     * PostApi provider.
     */
    public CommunityLiveRepositoryFactory(Provider<PostApi> apiProvider, Provider<VideoApi> videoApiProvider, Provider<MediaApi> mediaApiProvider, Provider<EventHistoryApi> eventHistoryApiProvider) {
        this.postApiProvider = apiProvider;
        this.videoApiProvider = videoApiProvider;
        this.mediaApiProvider = mediaApiProvider;
        this.eventHistoryApiProvider = eventHistoryApiProvider;
    }

    @Override
    public CommunityLiveRepository get() {
        // Providers are resolved left to right in the same order the repository constructor takes
        // its arguments, so any reordering here must be mirrored in newInstance.
        return newInstance(this.postApiProvider.get(), this.videoApiProvider.get(), this.mediaApiProvider.get(), this.eventHistoryApiProvider.get());
    }

    public static CommunityLiveRepositoryFactory create(Provider<PostApi> apiProvider, Provider<VideoApi> videoApiProvider, Provider<MediaApi> mediaApiProvider, Provider<EventHistoryApi> eventHistoryApiProvider) {
        return new CommunityLiveRepositoryFactory(apiProvider, videoApiProvider, mediaApiProvider, eventHistoryApiProvider);
    }

    public static CommunityLiveRepository newInstance(PostApi api, VideoApi videoApi, MediaApi mediaApi, EventHistoryApi eventHistoryApi) {
        return new CommunityLiveRepository(api, videoApi, mediaApi, eventHistoryApi);
    }
}
