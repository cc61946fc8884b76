package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class CommunitySearchRepositoryFactory implements Factory<CommunitySearchRepository> {
    public final c_2<CommunityApi> communityApiProvider;

    public CommunitySearchRepositoryFactory(c_2<CommunityApi> communityApiProvider) {
        this.communityApiProvider = communityApiProvider;
    }

    @Override
    public CommunitySearchRepository get() {
        return newInstance(this.communityApiProvider.get());
    }

    public static CommunitySearchRepositoryFactory create(c_2<CommunityApi> communityApiProvider) {
        return new CommunitySearchRepositoryFactory(communityApiProvider);
    }

    public static CommunitySearchRepository newInstance(CommunityApi communityApi) {
        return new CommunitySearchRepository(communityApi);
    }
}
