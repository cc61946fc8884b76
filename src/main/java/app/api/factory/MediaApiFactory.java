package app.api.factory;

import api.ApiClient;
import co.valmetro.evlera.base.api.service.MediaApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. This factory stores no instance, so caching
 * has to come from whatever wraps it.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class MediaApiFactory implements Factory<MediaApi> {
  public final ApiComponent module;

  public final Provider<ApiClient> providerProvider;

  public MediaApiFactory(ApiComponent module, Provider<ApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call asks the module again, passing a freshly provided ApiClient.
   */
  @Override
  public MediaApi get() {
    return provideMediaApi(module, providerProvider.get());
  }

  public static MediaApiFactory create(ApiComponent module,
      Provider<ApiClient> providerProvider) {
    return new MediaApiFactory(module, providerProvider);
  }

  /**
   * This can be called directly with any ApiClient, with no factory instance needed.
   */
  public static MediaApi provideMediaApi(ApiComponent instance,
      ApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.mediaApi(provider));
  }
}
