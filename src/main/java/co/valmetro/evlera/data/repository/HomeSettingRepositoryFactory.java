/*
 * Creates HomeSettingRepository objects by resolving a CommunityApi Provider and a MemberApi
 * Provider on each get call and passing both values to the constructor through newInstance. The
 * constructor and create only store the two Providers, so nothing is resolved until get is
 * invoked, and each get yields a separate repository.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeSettingRepositoryFactory implements Factory<HomeSettingRepository> {
  public final Provider<CommunityApi> communityApiProvider;

  public final Provider<MemberApi> memberApiProvider;

  public HomeSettingRepositoryFactory(Provider<CommunityApi> communityApiProvider,
      Provider<MemberApi> memberApiProvider) {
    this.communityApiProvider = communityApiProvider;
    this.memberApiProvider = memberApiProvider;
  }

  @Override
  public HomeSettingRepository get() {
    return newInstance(communityApiProvider.get(), memberApiProvider.get());
  }

  public static HomeSettingRepositoryFactory create(Provider<CommunityApi> communityApiProvider,
      Provider<MemberApi> memberApiProvider) {
    return new HomeSettingRepositoryFactory(communityApiProvider, memberApiProvider);
  }

  /**
   * Usable without Providers when the caller already holds both services; the argument order,
   * community first, matches the constructor.
   */
  public static HomeSettingRepository newInstance(CommunityApi communityApi, MemberApi memberApi) {
    return new HomeSettingRepository(communityApi, memberApi);
  }
}
