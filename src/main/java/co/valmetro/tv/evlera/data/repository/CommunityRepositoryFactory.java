/*
 * Constructs WTvCommunityRepository objects for Dagger from providers of the community, member and
 * post APIs. The providers are stored at construction and queried only when get() runs, in the
 * repository constructor's argument order, and a new repository is built on every call. create()
 * and the public constructor produce equivalent factories. newInstance skips the providers
 * entirely and takes ready API objects.
 */
package co.valmetro.tv.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunityRepositoryFactory implements Factory<WTvCommunityRepository> {
  public final javax.inject.Provider<CommunityApi> communityApiProvider;

  public final javax.inject.Provider<MemberApi> memberApiProvider;

  public final javax.inject.Provider<PostApi> postApiProvider;

  public CommunityRepositoryFactory(javax.inject.Provider<CommunityApi> communityApiProvider,
      javax.inject.Provider<MemberApi> memberApiProvider, javax.inject.Provider<PostApi> postApiProvider) {
    this.communityApiProvider = communityApiProvider;
    this.memberApiProvider = memberApiProvider;
    this.postApiProvider = postApiProvider;
  }

  @Override
  public WTvCommunityRepository get() {
    // Resolving the providers here rather than in the constructor means no API object is requested
    // until a repository is.
    return newInstance(communityApiProvider.get(), memberApiProvider.get(), postApiProvider.get());
  }

  public static CommunityRepositoryFactory create(javax.inject.Provider<CommunityApi> communityApiProvider,
      javax.inject.Provider<MemberApi> memberApiProvider, javax.inject.Provider<PostApi> postApiProvider) {
    return new CommunityRepositoryFactory(communityApiProvider, memberApiProvider, postApiProvider);
  }

  public static WTvCommunityRepository newInstance(CommunityApi communityApi, MemberApi memberApi,
      PostApi postApi) {
    return new WTvCommunityRepository(communityApi, memberApi, postApi);
  }
}
