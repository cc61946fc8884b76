package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.MemberApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class CommunityLeaveRepositoryFactory implements Factory<CommunityLeaveRepository> {
    public final c_2<MemberApi> memberApiProvider;

    public CommunityLeaveRepositoryFactory(c_2<MemberApi> memberApiProvider) {
        this.memberApiProvider = memberApiProvider;
    }

    @Override
    public CommunityLeaveRepository get() {
        // The member API is fetched from its holder on every call rather than kept in this
        // factory.
        return newInstance(this.memberApiProvider.get());
    }

    public static CommunityLeaveRepositoryFactory create(c_2<MemberApi> memberApiProvider) {
        return new CommunityLeaveRepositoryFactory(memberApiProvider);
    }

    public static CommunityLeaveRepository newInstance(MemberApi memberApi) {
        return new CommunityLeaveRepository(memberApi);
    }
}
