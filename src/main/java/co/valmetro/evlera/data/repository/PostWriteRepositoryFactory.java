/*
 * Supplies PostWriteRepository built from post, member, snippet and community API providers. The
 * constructor and create only keep the providers. get() resolves each of them and passes the four
 * APIs to newInstance, which constructs a new repository on every call, so the factory holds no
 * repository state.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.base.api.service.SnippetApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class PostWriteRepositoryFactory implements Factory<PostWriteRepository> {
    public final Provider<PostApi> postApiProvider;
    public final Provider<MemberApi> memberApiProvider;
    public final Provider<SnippetApi> snippetApiProvider;
    public final Provider<CommunityApi> communityApiProvider;

    public PostWriteRepositoryFactory(Provider<PostApi> postApiProvider, Provider<MemberApi> memberApiProvider, Provider<SnippetApi> snippetApiProvider, Provider<CommunityApi> communityApiProvider) {
        this.postApiProvider = postApiProvider;
        this.memberApiProvider = memberApiProvider;
        this.snippetApiProvider = snippetApiProvider;
        this.communityApiProvider = communityApiProvider;
    }

    @Override
    public PostWriteRepository get() {
        // Resolution order is post, member, snippet, community, matching the repository
        // constructor. A provider that throws stops the build before any repository is created.
        return newInstance(this.postApiProvider.get(), this.memberApiProvider.get(), this.snippetApiProvider.get(), this.communityApiProvider.get());
    }

    public static PostWriteRepositoryFactory create(Provider<PostApi> postApiProvider, Provider<MemberApi> memberApiProvider, Provider<SnippetApi> snippetApiProvider, Provider<CommunityApi> communityApiProvider) {
        return new PostWriteRepositoryFactory(postApiProvider, memberApiProvider, snippetApiProvider, communityApiProvider);
    }

    /**
     * Direct path for callers holding ready API instances, bypassing the providers entirely.
     */
    public static PostWriteRepository newInstance(PostApi postApi, MemberApi memberApi, SnippetApi snippetApi, CommunityApi communityApi) {
        return new PostWriteRepository(postApi, memberApi, snippetApi, communityApi);
    }
}
