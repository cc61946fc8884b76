package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class CommunityFanLetterRepositoryFactory implements Factory<CommunityFanLetterRepositoryImpl> {
    public final c_2<PostApi> postApiProvider;
    public final c_2<MemberApi> memberApiProvider;

    public CommunityFanLetterRepositoryFactory(c_2<PostApi> postApiProvider, c_2<MemberApi> memberApiProvider) {
        this.postApiProvider = postApiProvider;
        this.memberApiProvider = memberApiProvider;
    }

    @Override
    public CommunityFanLetterRepositoryImpl get() {
        // Post API first, member API second, matching the constructor's parameter order.
        return newInstance(this.postApiProvider.get(), this.memberApiProvider.get());
    }

    public static CommunityFanLetterRepositoryFactory create(c_2<PostApi> postApiProvider, c_2<MemberApi> memberApiProvider) {
        return new CommunityFanLetterRepositoryFactory(postApiProvider, memberApiProvider);
    }

    public static CommunityFanLetterRepositoryImpl newInstance(PostApi postApi, MemberApi memberApi) {
        return new CommunityFanLetterRepositoryImpl(postApi, memberApi);
    }
}
