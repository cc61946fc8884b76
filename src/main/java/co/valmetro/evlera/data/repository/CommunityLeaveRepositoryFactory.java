/*
 * Supplies CommunityLeaveRepository instances backed by a single MemberApi provider. get()
 * resolves that provider on each call and hands the result to newInstance, which constructs a
 * fresh repository every time.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.MemberApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CommunityLeaveRepositoryFactory implements Factory<CommunityLeaveRepository> {
    public final Provider<MemberApi> memberApiProvider;

    public CommunityLeaveRepositoryFactory(Provider<MemberApi> memberApiProvider) {
        this.memberApiProvider = memberApiProvider;
    }

    @Override
    public CommunityLeaveRepository get() {
        return newInstance(this.memberApiProvider.get());
    }

    public static CommunityLeaveRepositoryFactory create(Provider<MemberApi> memberApiProvider) {
        return new CommunityLeaveRepositoryFactory(memberApiProvider);
    }

    /**
     * Static entry that skips the provider, for callers that already hold a MemberApi instance.
     */
    public static CommunityLeaveRepository newInstance(MemberApi memberApi) {
        return new CommunityLeaveRepository(memberApi);
    }
}
