package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.api.service.CommentApi;
import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.DmApi;
import co.valmetro.evlera.base.api.service.EnvApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.NoticeApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.data.cache.DeepLinkCache;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class DeepLinkRepositoryImplFactory implements Factory<DeepLinkRepositoryImpl> {
    public final c_2<DeepLinkCache> cacheProvider;
    public final c_2<AccountManager> authManagerProvider;
    /**
     * Both the lazy-prefixed holders and the member and DM holders are passed on as holders; this
     * factory never calls their get().
     */
    public final c_2<CommunityApi> lazyCommunityApiProvider;
    public final c_2<CommentApi> lazyCommentApiProvider;
    public final c_2<NoticeApi> lazyNoticeApiProvider;
    public final c_2<EnvApi> lazyEnvApiProvider;
    public final c_2<PostApi> lazyPostApiProvider;
    public final c_2<MemberApi> memberApiProvider;
    public final c_2<DmApi> dmApiProvider;

    public DeepLinkRepositoryImplFactory(c_2<DeepLinkCache> cacheProvider, c_2<AccountManager> authManagerProvider, c_2<CommunityApi> lazyCommunityApiProvider, c_2<CommentApi> lazyCommentApiProvider, c_2<NoticeApi> lazyNoticeApiProvider, c_2<EnvApi> lazyEnvApiProvider, c_2<PostApi> lazyPostApiProvider, c_2<MemberApi> memberApiProvider, c_2<DmApi> dmApiProvider) {
        this.cacheProvider = cacheProvider;
        this.authManagerProvider = authManagerProvider;
        this.lazyCommunityApiProvider = lazyCommunityApiProvider;
        this.lazyCommentApiProvider = lazyCommentApiProvider;
        this.lazyNoticeApiProvider = lazyNoticeApiProvider;
        this.lazyEnvApiProvider = lazyEnvApiProvider;
        this.lazyPostApiProvider = lazyPostApiProvider;
        this.memberApiProvider = memberApiProvider;
        this.dmApiProvider = dmApiProvider;
    }

    @Override
    public DeepLinkRepositoryImpl get() {
        // Only the cache and account manager are resolved here. The constructor runs before any
        // injection, so it cannot rely on the API holders.
        DeepLinkRepositoryImpl instance = newInstance(this.cacheProvider.get(), this.authManagerProvider.get());
        // Each inject call receives the holder itself rather than an API, so this factory creates
        // no API while building the repository.
        DeepLinkRepositoryMembersInjector.injectCommunityApiProvider(instance, this.lazyCommunityApiProvider);
        DeepLinkRepositoryMembersInjector.injectCommentApiProvider(instance, this.lazyCommentApiProvider);
        DeepLinkRepositoryMembersInjector.injectNoticeApiProvider(instance, this.lazyNoticeApiProvider);
        DeepLinkRepositoryMembersInjector.injectEnvApiProvider(instance, this.lazyEnvApiProvider);
        DeepLinkRepositoryMembersInjector.injectPostApiProvider(instance, this.lazyPostApiProvider);
        DeepLinkRepositoryMembersInjector.injectMemberApiProvider(instance, this.memberApiProvider);
        DeepLinkRepositoryMembersInjector.injectDmApiProvider(instance, this.dmApiProvider);
        // The instance is returned only after all seven holders have been injected.
        return instance;
    }

    public static DeepLinkRepositoryImplFactory create(c_2<DeepLinkCache> cacheProvider, c_2<AccountManager> authManagerProvider, c_2<CommunityApi> lazyCommunityApiProvider, c_2<CommentApi> lazyCommentApiProvider, c_2<NoticeApi> lazyNoticeApiProvider, c_2<EnvApi> lazyEnvApiProvider, c_2<PostApi> lazyPostApiProvider, c_2<MemberApi> memberApiProvider, c_2<DmApi> dmApiProvider) {
        return new DeepLinkRepositoryImplFactory(cacheProvider, authManagerProvider, lazyCommunityApiProvider, lazyCommentApiProvider, lazyNoticeApiProvider, lazyEnvApiProvider, lazyPostApiProvider, memberApiProvider, dmApiProvider);
    }

    /**
     * The result has none of the seven API holders injected.
     */
    public static DeepLinkRepositoryImpl newInstance(DeepLinkCache cache, AccountManager authManager) {
        return new DeepLinkRepositoryImpl(cache, authManager);
    }
}
