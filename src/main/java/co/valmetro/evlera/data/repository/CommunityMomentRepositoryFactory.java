/*
 * Assembles CommunityMomentRepository from three remote APIs and the local MomentViewDBHelper.
 * get() resolves the post, CVideo, emotion and database-helper providers in that order and passes
 * them to newInstance. newInstance constructs a new repository on every call. The factory holds
 * only the four providers and keeps no repository state between calls.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CVideoApi;
import co.valmetro.evlera.base.api.service.EmotionApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.data.database.MomentViewDBHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CommunityMomentRepositoryFactory implements Factory<CommunityMomentRepository> {
    public final Provider<PostApi> postApiProvider;
    public final Provider<CVideoApi> cVideoApiProvider;
    public final Provider<EmotionApi> emotionApiProvider;
    /**
     * The field name spells Db while the constructor parameter spells DB; both refer to the same
     * MomentViewDBHelper provider.
     */
    public final Provider<MomentViewDBHelper> momentViewDbHelperProvider;

    public CommunityMomentRepositoryFactory(Provider<PostApi> postApiProvider, Provider<CVideoApi> cVideoApiProvider, Provider<EmotionApi> emotionApiProvider, Provider<MomentViewDBHelper> momentViewDBHelperProvider) {
        this.postApiProvider = postApiProvider;
        this.cVideoApiProvider = cVideoApiProvider;
        this.emotionApiProvider = emotionApiProvider;
        this.momentViewDbHelperProvider = momentViewDBHelperProvider;
    }

    @Override
    public CommunityMomentRepository get() {
        // The database helper is resolved last, after the three API providers, in step with the
        // constructor signature.
        return newInstance(this.postApiProvider.get(), this.cVideoApiProvider.get(), this.emotionApiProvider.get(), this.momentViewDbHelperProvider.get());
    }

    public static CommunityMomentRepositoryFactory create(Provider<PostApi> postApiProvider, Provider<CVideoApi> cVideoApiProvider, Provider<EmotionApi> emotionApiProvider, Provider<MomentViewDBHelper> momentViewDBHelperProvider) {
        return new CommunityMomentRepositoryFactory(postApiProvider, cVideoApiProvider, emotionApiProvider, momentViewDBHelperProvider);
    }

    /**
     * Accepts already built dependencies, so other code can create a repository without Provider
     * wrappers.
     */
    public static CommunityMomentRepository newInstance(PostApi postApi, CVideoApi cVideoApi, EmotionApi emotionApi, MomentViewDBHelper momentViewDBHelper) {
        return new CommunityMomentRepository(postApi, cVideoApi, emotionApi, momentViewDBHelper);
    }
}
