/*
 * Stores one provider per repository dependency and resolves them only inside get(). They are read
 * in the order notification API, member API, banner API, logger, which matches both newInstance()
 * and the NotiRepository constructor. create() is the static way to build the factory from those
 * providers.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.BannerApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.NotiApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds NotiRepository from the notification, member and banner APIs plus an co.valmetro.evlera.base.android.util.Logger value. Each
 * get() builds a new repository.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NotiRepositoryFactory implements Factory<NotiRepository> {
  public final javax.inject.Provider<NotiApi> apiProvider;

  public final javax.inject.Provider<MemberApi> memberApiProvider;

  public final javax.inject.Provider<BannerApi> bannerApiProvider;

  /**
   * Uses the Logger type by its full package name, as that package is not imported here.
   */
  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> loggerProvider;

  public NotiRepositoryFactory(javax.inject.Provider<NotiApi> apiProvider, javax.inject.Provider<MemberApi> memberApiProvider,
      javax.inject.Provider<BannerApi> bannerApiProvider, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> loggerProvider) {
    this.apiProvider = apiProvider;
    this.memberApiProvider = memberApiProvider;
    this.bannerApiProvider = bannerApiProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public NotiRepository get() {
    // All four providers are read on each call, before the constructor runs; if any provider
    // throws, the exception reaches the caller and no repository is returned.
    return newInstance(apiProvider.get(), memberApiProvider.get(), bannerApiProvider.get(), loggerProvider.get());
  }

  public static NotiRepositoryFactory create(javax.inject.Provider<NotiApi> apiProvider,
      javax.inject.Provider<MemberApi> memberApiProvider, javax.inject.Provider<BannerApi> bannerApiProvider,
      javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> loggerProvider) {
    return new NotiRepositoryFactory(apiProvider, memberApiProvider, bannerApiProvider, loggerProvider);
  }

  public static NotiRepository newInstance(NotiApi api, MemberApi memberApi, BannerApi bannerApi,
      co.valmetro.evlera.base.android.util.Logger logger) {
    // Passes the arguments straight through, so changing the constructor's order means changing
    // this call and get() together.
    return new NotiRepository(api, memberApi, bannerApi, logger);
  }
}
