/*
 * Builds a PostRepository from a PostApi and a CommunityApi. create() stores both providers, and
 * get() reads them in that order on every call and passes them through newInstance() to the
 * repository constructor.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PostRepositoryFactory implements Factory<PostRepository> {
  public final javax.inject.Provider<PostApi> postApiProvider;

  public final javax.inject.Provider<CommunityApi> communityApiProvider;

  public PostRepositoryFactory(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<CommunityApi> communityApiProvider) {
    this.postApiProvider = postApiProvider;
    this.communityApiProvider = communityApiProvider;
  }

  @Override
  public PostRepository get() {
    // PostApi is read first, then CommunityApi, and each call yields a new repository.
    return newInstance(postApiProvider.get(), communityApiProvider.get());
  }

  public static PostRepositoryFactory create(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<CommunityApi> communityApiProvider) {
    return new PostRepositoryFactory(postApiProvider, communityApiProvider);
  }

  /**
   * The two parameter types differ, so swapping them here fails to compile.
   */
  public static PostRepository newInstance(PostApi postApi, CommunityApi communityApi) {
    return new PostRepository(postApi, communityApi);
  }
}
