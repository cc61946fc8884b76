/*
 * Builds a CommunityArtistRepository from three API services (member, post, emotion) and a
 * MomentViewDBHelper. The factory keeps one provider per dependency. get() reads all four in
 * declaration order and hands them to newInstance(), whose parameter order matches the repository
 * constructor. create() is the static entry point that builds the factory from the four providers.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.EmotionApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.data.database.MomentViewDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CommunityArtistRepositoryFactory implements Factory<CommunityArtistRepository> {
  public final javax.inject.Provider<MemberApi> memberApiProvider;

  public final javax.inject.Provider<PostApi> postApiProvider;

  public final javax.inject.Provider<EmotionApi> emotionApiProvider;

  public final javax.inject.Provider<MomentViewDBHelper> momentViewDBHelperProvider;

  public CommunityArtistRepositoryFactory(javax.inject.Provider<MemberApi> memberApiProvider,
      javax.inject.Provider<PostApi> postApiProvider, javax.inject.Provider<EmotionApi> emotionApiProvider,
      javax.inject.Provider<MomentViewDBHelper> momentViewDBHelperProvider) {
    this.memberApiProvider = memberApiProvider;
    this.postApiProvider = postApiProvider;
    this.emotionApiProvider = emotionApiProvider;
    this.momentViewDBHelperProvider = momentViewDBHelperProvider;
  }

  @Override
  public CommunityArtistRepository get() {
    // Each call reads every provider again and returns a new repository; whether the API and
    // helper objects are shared between calls depends on what each provider returns.
    return newInstance(memberApiProvider.get(), postApiProvider.get(), emotionApiProvider.get(), momentViewDBHelperProvider.get());
  }

  public static CommunityArtistRepositoryFactory create(javax.inject.Provider<MemberApi> memberApiProvider,
      javax.inject.Provider<PostApi> postApiProvider, javax.inject.Provider<EmotionApi> emotionApiProvider,
      javax.inject.Provider<MomentViewDBHelper> momentViewDBHelperProvider) {
    return new CommunityArtistRepositoryFactory(memberApiProvider, postApiProvider, emotionApiProvider, momentViewDBHelperProvider);
  }

  /**
   * The four arguments are passed through unchanged and in this order, which must match the
   * constructor.
   */
  public static CommunityArtistRepository newInstance(MemberApi memberApi, PostApi postApi,
      EmotionApi emotionApi, MomentViewDBHelper momentViewDBHelper) {
    return new CommunityArtistRepository(memberApi, postApi, emotionApi, momentViewDBHelper);
  }
}
