/*
 * Creates CommunitySearchRepository around one CommunityApi. get() resolves the provider and
 * passes the API to newInstance, which calls the constructor, so each request for the repository
 * gets a new object.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CommunitySearchRepositoryFactory implements Factory<CommunitySearchRepository> {
    public final Provider<CommunityApi> communityApiProvider;

    public CommunitySearchRepositoryFactory(Provider<CommunityApi> communityApiProvider) {
        this.communityApiProvider = communityApiProvider;
    }

    @Override
    public CommunitySearchRepository get() {
        return newInstance(this.communityApiProvider.get());
    }

    /**
     * Equivalent to calling the constructor, and keeps the static creation style used by the other
     * repository factories.
     */
    public static CommunitySearchRepositoryFactory create(Provider<CommunityApi> communityApiProvider) {
        return new CommunitySearchRepositoryFactory(communityApiProvider);
    }

    public static CommunitySearchRepository newInstance(CommunityApi communityApi) {
        return new CommunitySearchRepository(communityApi);
    }
}
