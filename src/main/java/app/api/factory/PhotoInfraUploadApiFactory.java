package app.api.factory;

import api.ApiClient;
import co.valmetro.evlera.base.api.service.PhotoInfraUploadApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. This factory keeps no instance, so every
 * get() reaches the module and caching must come from outside.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PhotoInfraUploadApiFactory implements Factory<PhotoInfraUploadApi> {
  public final ApiComponent module;

  public final Provider<ApiClient> providerProvider;

  public PhotoInfraUploadApiFactory(ApiComponent module,
      Provider<ApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call pulls a new ApiClient from the provider and passes it to the module.
   */
  @Override
  public PhotoInfraUploadApi get() {
    return providePhotoInfraUploadApi(module, providerProvider.get());
  }

  public static PhotoInfraUploadApiFactory create(ApiComponent module,
      Provider<ApiClient> providerProvider) {
    return new PhotoInfraUploadApiFactory(module, providerProvider);
  }

  /**
   * This static form takes the ApiClient directly, so callers can skip the factory instance.
   */
  public static PhotoInfraUploadApi providePhotoInfraUploadApi(
      ApiComponent instance, ApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.photoInfraUploadApi(provider));
  }
}
