package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommentApi;
import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.DmApi;
import co.valmetro.evlera.base.api.service.EmotionApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.data.database.MomentViewDBHelper;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class CommunityProfileRepositoryFactory implements Factory<CommunityProfileRepository> {
    public final c_2<MemberApi> memberApiProvider;
    public final c_2<PostApi> postApiProvider;
    public final c_2<CommentApi> commentApiProvider;
    public final c_2<EmotionApi> emotionApiProvider;
    public final c_2<CommunityApi> communityApiProvider;
    public final c_2<DmApi> dmApiProvider;
    public final c_2<MomentViewDBHelper> momentViewDbHelperProvider;

    /**
     * The parameter order is fixed and shared by create, the constructor and newInstance: member,
     * post, comment, emotion, community, DM, then the database helper.
     */
    public CommunityProfileRepositoryFactory(c_2<MemberApi> memberApiProvider, c_2<PostApi> postApiProvider, c_2<CommentApi> commentApiProvider, c_2<EmotionApi> emotionApiProvider, c_2<CommunityApi> communityApiProvider, c_2<DmApi> dmApiProvider, c_2<MomentViewDBHelper> momentViewDBHelperProvider) {
        this.memberApiProvider = memberApiProvider;
        this.postApiProvider = postApiProvider;
        this.commentApiProvider = commentApiProvider;
        this.emotionApiProvider = emotionApiProvider;
        this.communityApiProvider = communityApiProvider;
        this.dmApiProvider = dmApiProvider;
        this.momentViewDbHelperProvider = momentViewDBHelperProvider;
    }

    @Override
    public CommunityProfileRepository get() {
        // Every holder is read once per call, left to right. If any get() throws, construction
        // stops before the repository exists.
        return newInstance(this.memberApiProvider.get(), this.postApiProvider.get(), this.commentApiProvider.get(), this.emotionApiProvider.get(), this.communityApiProvider.get(), this.dmApiProvider.get(), this.momentViewDbHelperProvider.get());
    }

    public static CommunityProfileRepositoryFactory create(c_2<MemberApi> memberApiProvider, c_2<PostApi> postApiProvider, c_2<CommentApi> commentApiProvider, c_2<EmotionApi> emotionApiProvider, c_2<CommunityApi> communityApiProvider, c_2<DmApi> dmApiProvider, c_2<MomentViewDBHelper> momentViewDBHelperProvider) {
        return new CommunityProfileRepositoryFactory(memberApiProvider, postApiProvider, commentApiProvider, emotionApiProvider, communityApiProvider, dmApiProvider, momentViewDBHelperProvider);
    }

    public static CommunityProfileRepository newInstance(MemberApi memberApi, PostApi postApi, CommentApi commentApi, EmotionApi emotionApi, CommunityApi communityApi, DmApi dmApi, MomentViewDBHelper momentViewDBHelper) {
        return new CommunityProfileRepository(memberApi, postApi, commentApi, emotionApi, communityApi, dmApi, momentViewDBHelper);
    }
}
