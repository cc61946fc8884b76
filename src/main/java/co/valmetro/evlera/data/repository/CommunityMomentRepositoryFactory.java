package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CVideoApi;
import co.valmetro.evlera.base.api.service.EmotionApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.data.database.MomentViewDBHelper;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class CommunityMomentRepositoryFactory implements Factory<CommunityMomentRepository> {
    public final c_2<PostApi> postApiProvider;
    public final c_2<CVideoApi> cVideoApiProvider;
    public final c_2<EmotionApi> emotionApiProvider;
    public final c_2<MomentViewDBHelper> momentViewDbHelperProvider;

    /**
     * The parameter momentViewDBHelperProvider is stored in the field momentViewDbHelperProvider.
     * The two names differ only in letter case.
     */
    public CommunityMomentRepositoryFactory(c_2<PostApi> postApiProvider, c_2<CVideoApi> cVideoApiProvider, c_2<EmotionApi> emotionApiProvider, c_2<MomentViewDBHelper> momentViewDBHelperProvider) {
        this.postApiProvider = postApiProvider;
        this.cVideoApiProvider = cVideoApiProvider;
        this.emotionApiProvider = emotionApiProvider;
        this.momentViewDbHelperProvider = momentViewDBHelperProvider;
    }

    @Override
    public CommunityMomentRepository get() {
        // The database helper is taken from its holder last, after the post, CVideoApi and emotion
        // APIs, matching the constructor.
        return newInstance(this.postApiProvider.get(), this.cVideoApiProvider.get(), this.emotionApiProvider.get(), this.momentViewDbHelperProvider.get());
    }

    public static CommunityMomentRepositoryFactory create(c_2<PostApi> postApiProvider, c_2<CVideoApi> cVideoApiProvider, c_2<EmotionApi> emotionApiProvider, c_2<MomentViewDBHelper> momentViewDBHelperProvider) {
        return new CommunityMomentRepositoryFactory(postApiProvider, cVideoApiProvider, emotionApiProvider, momentViewDBHelperProvider);
    }

    public static CommunityMomentRepository newInstance(PostApi postApi, CVideoApi cVideoApi, EmotionApi emotionApi, MomentViewDBHelper momentViewDBHelper) {
        return new CommunityMomentRepository(postApi, cVideoApi, emotionApi, momentViewDBHelper);
    }
}
