/*
 * Supplies MediaApi instances under Dagger's Factory contract by calling the ApiComponent module's
 * mediaApi method with an EvleraApiClient taken from the injected provider. The instance get() and
 * the static provide() share that one path, and provide() refuses a null result from the module.
 */
package app.api.factory;

import app.api.EvleraApiClient;
import co.valmetro.evlera.base.api.service.MediaApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class MediaApiFactory implements Factory<MediaApi> {
  /**
   * Holds the module whose mediaApi method does the actual building.
   */
  public final ApiComponent module;

  public final Provider<EvleraApiClient> providerProvider;

  public MediaApiFactory(ApiComponent module, Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call asks the module again, passing a freshly provided EvleraApiClient.
   */
  @Override
  public MediaApi get() {
    return provide(module, providerProvider.get());
  }

  public static MediaApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    return new MediaApiFactory(module, providerProvider);
  }

  /**
   * This can be called directly with any EvleraApiClient, with no factory instance needed.
   */
  public static MediaApi provide(ApiComponent instance,
      EvleraApiClient provider) {
    // Dagger's check throws here instead of returning null when mediaApi yields null.
    return Preconditions.checkNotNullFromProvides(instance.mediaApi(provider));
  }
}
