/*
 * Builds CommunityFanLetterRepositoryImpl for Dagger from a PostApi and a MemberApi. The providers
 * are stored at construction and resolved only inside get(), which passes the two resolved APIs to
 * newInstance. newInstance always calls the constructor, so every get() returns a new repository
 * object.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CommunityFanLetterRepositoryFactory implements Factory<CommunityFanLetterRepositoryImpl> {
    public final Provider<PostApi> postApiProvider;
    public final Provider<MemberApi> memberApiProvider;

    public CommunityFanLetterRepositoryFactory(Provider<PostApi> postApiProvider, Provider<MemberApi> memberApiProvider) {
        this.postApiProvider = postApiProvider;
        this.memberApiProvider = memberApiProvider;
    }

    @Override
    public CommunityFanLetterRepositoryImpl get() {
        // Resolves the post API before the member API, matching the constructor's parameter order.
        return newInstance(this.postApiProvider.get(), this.memberApiProvider.get());
    }

    public static CommunityFanLetterRepositoryFactory create(Provider<PostApi> postApiProvider, Provider<MemberApi> memberApiProvider) {
        return new CommunityFanLetterRepositoryFactory(postApiProvider, memberApiProvider);
    }

    public static CommunityFanLetterRepositoryImpl newInstance(PostApi postApi, MemberApi memberApi) {
        return new CommunityFanLetterRepositoryImpl(postApi, memberApi);
    }
}
