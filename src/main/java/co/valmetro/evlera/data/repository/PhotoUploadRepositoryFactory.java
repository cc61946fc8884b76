/*
 * Builds an UploadRepositoryImpl, not a type named after the factory, from a PhotoUploadApi, a
 * DmApi and a PhotoInfraUploadApi. get() reads the three providers in that order and passes the
 * values to newInstance(). newInstance() forwards them to the UploadRepositoryImpl constructor,
 * and create() builds the factory from the providers.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.DmApi;
import co.valmetro.evlera.base.api.service.PhotoInfraUploadApi;
import co.valmetro.evlera.base.api.service.PhotoUploadApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PhotoUploadRepositoryFactory implements Factory<UploadRepositoryImpl> {
  public final javax.inject.Provider<PhotoUploadApi> photoUploadApiProvider;

  public final javax.inject.Provider<DmApi> dmApiProvider;

  public final javax.inject.Provider<PhotoInfraUploadApi> photoInfraUploadApiProvider;

  public PhotoUploadRepositoryFactory(javax.inject.Provider<PhotoUploadApi> photoUploadApiProvider,
      javax.inject.Provider<DmApi> dmApiProvider, javax.inject.Provider<PhotoInfraUploadApi> photoInfraUploadApiProvider) {
    this.photoUploadApiProvider = photoUploadApiProvider;
    this.dmApiProvider = dmApiProvider;
    this.photoInfraUploadApiProvider = photoInfraUploadApiProvider;
  }

  @Override
  public UploadRepositoryImpl get() {
    // Returns one new UploadRepositoryImpl per call; all three providers are queried each time.
    return newInstance(photoUploadApiProvider.get(), dmApiProvider.get(), photoInfraUploadApiProvider.get());
  }

  public static PhotoUploadRepositoryFactory create(javax.inject.Provider<PhotoUploadApi> photoUploadApiProvider,
      javax.inject.Provider<DmApi> dmApiProvider, javax.inject.Provider<PhotoInfraUploadApi> photoInfraUploadApiProvider) {
    return new PhotoUploadRepositoryFactory(photoUploadApiProvider, dmApiProvider, photoInfraUploadApiProvider);
  }

  /**
   * Argument order matches the constructor: PhotoUploadApi, then DmApi, then PhotoInfraUploadApi.
   */
  public static UploadRepositoryImpl newInstance(PhotoUploadApi photoUploadApi, DmApi dmApi,
      PhotoInfraUploadApi photoInfraUploadApi) {
    return new UploadRepositoryImpl(photoUploadApi, dmApi, photoInfraUploadApi);
  }
}
