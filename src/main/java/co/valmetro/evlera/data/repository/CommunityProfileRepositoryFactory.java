/*
 * Builds CommunityProfileRepository from six remote APIs (member, post, comment, emotion,
 * community and DM) and the local MomentViewDBHelper. The constructor and create store the seven
 * providers unchanged. get() resolves every one of them before calling newInstance, so building a
 * profile repository also obtains whatever each provider supplies. newInstance always calls new,
 * so each get() yields a distinct repository.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommentApi;
import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.DmApi;
import co.valmetro.evlera.base.api.service.EmotionApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.data.database.MomentViewDBHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CommunityProfileRepositoryFactory implements Factory<CommunityProfileRepository> {
    public final Provider<MemberApi> memberApiProvider;
    public final Provider<PostApi> postApiProvider;
    public final Provider<CommentApi> commentApiProvider;
    public final Provider<EmotionApi> emotionApiProvider;
    public final Provider<CommunityApi> communityApiProvider;
    public final Provider<DmApi> dmApiProvider;
    /**
     * Db in the field name versus DB in the parameter name is only a spelling difference; this
     * field holds the moment-view database helper provider.
     */
    public final Provider<MomentViewDBHelper> momentViewDbHelperProvider;

    public CommunityProfileRepositoryFactory(Provider<MemberApi> memberApiProvider, Provider<PostApi> postApiProvider, Provider<CommentApi> commentApiProvider, Provider<EmotionApi> emotionApiProvider, Provider<CommunityApi> communityApiProvider, Provider<DmApi> dmApiProvider, Provider<MomentViewDBHelper> momentViewDBHelperProvider) {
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
        // Resolution order is member, post, comment, emotion, community, DM, then the database
        // helper, exactly the constructor order. Since the seven types differ, a mismatched order
        // would fail to compile rather than silently swap dependencies.
        return newInstance(this.memberApiProvider.get(), this.postApiProvider.get(), this.commentApiProvider.get(), this.emotionApiProvider.get(), this.communityApiProvider.get(), this.dmApiProvider.get(), this.momentViewDbHelperProvider.get());
    }

    public static CommunityProfileRepositoryFactory create(Provider<MemberApi> memberApiProvider, Provider<PostApi> postApiProvider, Provider<CommentApi> commentApiProvider, Provider<EmotionApi> emotionApiProvider, Provider<CommunityApi> communityApiProvider, Provider<DmApi> dmApiProvider, Provider<MomentViewDBHelper> momentViewDBHelperProvider) {
        return new CommunityProfileRepositoryFactory(memberApiProvider, postApiProvider, commentApiProvider, emotionApiProvider, communityApiProvider, dmApiProvider, momentViewDBHelperProvider);
    }

    /**
     * Takes fully built dependencies, letting code that already owns them skip provider lookup;
     * the same seven-argument order applies.
     */
    public static CommunityProfileRepository newInstance(MemberApi memberApi, PostApi postApi, CommentApi commentApi, EmotionApi emotionApi, CommunityApi communityApi, DmApi dmApi, MomentViewDBHelper momentViewDBHelper) {
        return new CommunityProfileRepository(memberApi, postApi, commentApi, emotionApi, communityApi, dmApi, momentViewDBHelper);
    }
}
