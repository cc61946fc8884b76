/*
 * Builds a BannerRepository from a single BannerApi provider: create() wraps the provider, and
 * each get() reads it and passes the result to newInstance(), which calls the constructor.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.BannerApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BannerRepositoryFactory implements Factory<BannerRepository> {
  public final javax.inject.Provider<BannerApi> bannerApiProvider;

  public BannerRepositoryFactory(javax.inject.Provider<BannerApi> bannerApiProvider) {
    this.bannerApiProvider = bannerApiProvider;
  }

  @Override
  public BannerRepository get() {
    return newInstance(bannerApiProvider.get());
  }

  public static BannerRepositoryFactory create(javax.inject.Provider<BannerApi> bannerApiProvider) {
    return new BannerRepositoryFactory(bannerApiProvider);
  }

  /**
   * Static, so callers already holding a BannerApi can build the repository without a factory or
   * provider.
   */
  public static BannerRepository newInstance(BannerApi bannerApi) {
    return new BannerRepository(bannerApi);
  }
}
