package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.base.api.service.SnippetApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class PostWriteRepositoryFactory implements Factory<PostWriteRepository> {
    public final c_2<PostApi> postApiProvider;
    public final c_2<MemberApi> memberApiProvider;
    public final c_2<SnippetApi> snippetApiProvider;
    public final c_2<CommunityApi> communityApiProvider;

    public PostWriteRepositoryFactory(c_2<PostApi> postApiProvider, c_2<MemberApi> memberApiProvider, c_2<SnippetApi> snippetApiProvider, c_2<CommunityApi> communityApiProvider) {
        this.postApiProvider = postApiProvider;
        this.memberApiProvider = memberApiProvider;
        this.snippetApiProvider = snippetApiProvider;
        this.communityApiProvider = communityApiProvider;
    }

    @Override
    public PostWriteRepository get() {
        // Argument order must match the PostWriteRepository constructor: post, member, snippet,
        // then community API.
        return newInstance(this.postApiProvider.get(), this.memberApiProvider.get(), this.snippetApiProvider.get(), this.communityApiProvider.get());
    }

    public static PostWriteRepositoryFactory create(c_2<PostApi> postApiProvider, c_2<MemberApi> memberApiProvider, c_2<SnippetApi> snippetApiProvider, c_2<CommunityApi> communityApiProvider) {
        return new PostWriteRepositoryFactory(postApiProvider, memberApiProvider, snippetApiProvider, communityApiProvider);
    }

    /**
     * Static path for callers that already hold the four APIs. It skips the holders entirely.
     */
    public static PostWriteRepository newInstance(PostApi postApi, MemberApi memberApi, SnippetApi snippetApi, CommunityApi communityApi) {
        return new PostWriteRepository(postApi, memberApi, snippetApi, communityApi);
    }
}
