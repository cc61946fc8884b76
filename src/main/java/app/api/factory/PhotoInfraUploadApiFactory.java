package app.api.factory;

import app.api.EvleraApiClient;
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

  public final Provider<EvleraApiClient> providerProvider;

  public PhotoInfraUploadApiFactory(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call pulls a new EvleraApiClient from the provider and passes it to the module.
   */
  @Override
  public PhotoInfraUploadApi get() {
    return provide(module, providerProvider.get());
  }

  public static PhotoInfraUploadApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    return new PhotoInfraUploadApiFactory(module, providerProvider);
  }

  /**
   * This static form takes the EvleraApiClient directly, so callers can skip the factory instance.
   */
  public static PhotoInfraUploadApi provide(
      ApiComponent instance, EvleraApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.photoInfraUploadApi(provider));
  }
}
