/*
 * Builds HomeRepository objects from four API service Providers and a MomentViewDBHelper Provider.
 * get resolves all five in declaration order and hands them to newInstance, which calls the
 * HomeRepository constructor in that same order. Because only Providers are stored, the services a
 * new repository receives are whatever each Provider returns at that moment.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.EmotionApi;
import co.valmetro.evlera.base.api.service.HomeApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.data.database.MomentViewDBHelper;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeRepositoryFactory implements Factory<HomeRepository> {
  public final Provider<HomeApi> homeApiProvider;

  public final Provider<PostApi> postApiProvider;

  public final Provider<EmotionApi> emotionApiProvider;

  public final Provider<MemberApi> memberApiProvider;

  /**
   * The field is spelled momentViewDbHelperProvider while the constructor parameter is
   * momentViewDBHelperProvider; both hold the same Provider.
   */
  public final Provider<MomentViewDBHelper> momentViewDbHelperProvider;

  public HomeRepositoryFactory(Provider<HomeApi> homeApiProvider,
      Provider<PostApi> postApiProvider, Provider<EmotionApi> emotionApiProvider,
      Provider<MemberApi> memberApiProvider,
      Provider<MomentViewDBHelper> momentViewDBHelperProvider) {
    this.homeApiProvider = homeApiProvider;
    this.postApiProvider = postApiProvider;
    this.emotionApiProvider = emotionApiProvider;
    this.memberApiProvider = memberApiProvider;
    this.momentViewDbHelperProvider = momentViewDBHelperProvider;
  }

  @Override
  public HomeRepository get() {
    // Every call constructs a new HomeRepository. An exception from any Provider, for example the
    // database helper's, stops construction before the constructor runs.
    return newInstance(homeApiProvider.get(), postApiProvider.get(), emotionApiProvider.get(), memberApiProvider.get(), momentViewDbHelperProvider.get());
  }

  public static HomeRepositoryFactory create(Provider<HomeApi> homeApiProvider,
      Provider<PostApi> postApiProvider, Provider<EmotionApi> emotionApiProvider,
      Provider<MemberApi> memberApiProvider,
      Provider<MomentViewDBHelper> momentViewDBHelperProvider) {
    return new HomeRepositoryFactory(homeApiProvider, postApiProvider, emotionApiProvider, memberApiProvider, momentViewDBHelperProvider);
  }

  public static HomeRepository newInstance(HomeApi homeApi, PostApi postApi,
      EmotionApi emotionApi, MemberApi memberApi, MomentViewDBHelper momentViewDBHelper) {
    return new HomeRepository(homeApi, postApi, emotionApi, memberApi, momentViewDBHelper);
  }
}
