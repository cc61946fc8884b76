/*
 * Builds a PostBottomSheetRepository from four API services: post, comment, member and env. The
 * factory keeps one provider for each. get() reads them in that order and forwards the results
 * through newInstance() to the constructor, and create() builds the factory from the four
 * providers.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommentApi;
import co.valmetro.evlera.base.api.service.EnvApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PostBottomSheetRepositoryFactory implements Factory<PostBottomSheetRepository> {
  public final javax.inject.Provider<PostApi> postApiProvider;

  public final javax.inject.Provider<CommentApi> commentApiProvider;

  public final javax.inject.Provider<MemberApi> memberApiProvider;

  /**
   * Provider for EnvApi, which is the last constructor argument.
   */
  public final javax.inject.Provider<EnvApi> envApiProvider;

  public PostBottomSheetRepositoryFactory(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<CommentApi> commentApiProvider, javax.inject.Provider<MemberApi> memberApiProvider,
      javax.inject.Provider<EnvApi> envApiProvider) {
    this.postApiProvider = postApiProvider;
    this.commentApiProvider = commentApiProvider;
    this.memberApiProvider = memberApiProvider;
    this.envApiProvider = envApiProvider;
  }

  @Override
  public PostBottomSheetRepository get() {
    // Each call resolves all four providers and returns a new repository; if a provider throws,
    // the exception reaches the caller and no repository is made.
    return newInstance(postApiProvider.get(), commentApiProvider.get(), memberApiProvider.get(), envApiProvider.get());
  }

  public static PostBottomSheetRepositoryFactory create(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<CommentApi> commentApiProvider, javax.inject.Provider<MemberApi> memberApiProvider,
      javax.inject.Provider<EnvApi> envApiProvider) {
    return new PostBottomSheetRepositoryFactory(postApiProvider, commentApiProvider, memberApiProvider, envApiProvider);
  }

  public static PostBottomSheetRepository newInstance(PostApi postApi, CommentApi commentApi,
      MemberApi memberApi, EnvApi envApi) {
    // The four parameter types differ, so a wrong argument order here fails to compile instead of
    // mixing up dependencies.
    return new PostBottomSheetRepository(postApi, commentApi, memberApi, envApi);
  }
}
