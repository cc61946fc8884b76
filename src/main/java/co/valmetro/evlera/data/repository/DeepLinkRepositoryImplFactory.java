/*
 * Builds DeepLinkRepositoryImpl in two phases: construction with a DeepLinkCache and an
 * AccountManager, then injection of seven API providers through DeepLinkRepositoryMembersInjector.
 * Unlike the other factories, get() resolves only the cache and the account manager. The
 * community, comment, notice, env, post, member and DM providers are handed over as Provider
 * objects, not as resolved APIs. The repository can therefore obtain those APIs later, when it
 * uses them, instead of at creation.
 */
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
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class DeepLinkRepositoryImplFactory implements Factory<DeepLinkRepositoryImpl> {
    public final Provider<DeepLinkCache> cacheProvider;
    public final Provider<AccountManager> authManagerProvider;
    /**
     * The lazy prefix marks providers that get() forwards untouched; memberApiProvider and
     * dmApiProvider lack the prefix but are forwarded the same way.
     */
    public final Provider<CommunityApi> lazyCommunityApiProvider;
    public final Provider<CommentApi> lazyCommentApiProvider;
    public final Provider<NoticeApi> lazyNoticeApiProvider;
    public final Provider<EnvApi> lazyEnvApiProvider;
    public final Provider<PostApi> lazyPostApiProvider;
    public final Provider<MemberApi> memberApiProvider;
    public final Provider<DmApi> dmApiProvider;

    public DeepLinkRepositoryImplFactory(Provider<DeepLinkCache> cacheProvider, Provider<AccountManager> authManagerProvider, Provider<CommunityApi> lazyCommunityApiProvider, Provider<CommentApi> lazyCommentApiProvider, Provider<NoticeApi> lazyNoticeApiProvider, Provider<EnvApi> lazyEnvApiProvider, Provider<PostApi> lazyPostApiProvider, Provider<MemberApi> memberApiProvider, Provider<DmApi> dmApiProvider) {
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
        // newInstance covers only the constructor arguments. Code that calls newInstance directly
        // must perform the seven injections below itself to match what get() returns.
        DeepLinkRepositoryImpl instance = newInstance(this.cacheProvider.get(), this.authManagerProvider.get());
        // Injection must follow construction because it writes into the existing instance. Each
        // call passes the provider itself rather than calling get() on it.
        DeepLinkRepositoryMembersInjector.injectCommunityApiProvider(instance, this.lazyCommunityApiProvider);
        DeepLinkRepositoryMembersInjector.injectCommentApiProvider(instance, this.lazyCommentApiProvider);
        DeepLinkRepositoryMembersInjector.injectNoticeApiProvider(instance, this.lazyNoticeApiProvider);
        DeepLinkRepositoryMembersInjector.injectEnvApiProvider(instance, this.lazyEnvApiProvider);
        DeepLinkRepositoryMembersInjector.injectPostApiProvider(instance, this.lazyPostApiProvider);
        DeepLinkRepositoryMembersInjector.injectMemberApiProvider(instance, this.memberApiProvider);
        DeepLinkRepositoryMembersInjector.injectDmApiProvider(instance, this.dmApiProvider);
        // The same instance that received all seven providers is returned, and a new one is built
        // on each get().
        return instance;
    }

    public static DeepLinkRepositoryImplFactory create(Provider<DeepLinkCache> cacheProvider, Provider<AccountManager> authManagerProvider, Provider<CommunityApi> lazyCommunityApiProvider, Provider<CommentApi> lazyCommentApiProvider, Provider<NoticeApi> lazyNoticeApiProvider, Provider<EnvApi> lazyEnvApiProvider, Provider<PostApi> lazyPostApiProvider, Provider<MemberApi> memberApiProvider, Provider<DmApi> dmApiProvider) {
        return new DeepLinkRepositoryImplFactory(cacheProvider, authManagerProvider, lazyCommunityApiProvider, lazyCommentApiProvider, lazyNoticeApiProvider, lazyEnvApiProvider, lazyPostApiProvider, memberApiProvider, dmApiProvider);
    }

    /**
     * Only the cache and the account manager are needed at construction time.
     */
    public static DeepLinkRepositoryImpl newInstance(DeepLinkCache cache, AccountManager authManager) {
        return new DeepLinkRepositoryImpl(cache, authManager);
    }
}
