package app.api.factory;

import app.api.EvleraApiClient;
import co.valmetro.evlera.base.api.service.EnvApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. This factory caches nothing, so caching has
 * to happen in whatever wraps it.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class EnvApiFactory implements Factory<EnvApi> {
  public final ApiComponent module;

  public final Provider<EvleraApiClient> providerProvider;

  public EnvApiFactory(ApiComponent module, Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call asks the module again, passing it a fresh EvleraApiClient from the provider.
   */
  @Override
  public EnvApi get() {
    return provide(module, providerProvider.get());
  }

  public static EnvApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    return new EnvApiFactory(module, providerProvider);
  }

  /**
   * This static form lets a caller pass an EvleraApiClient directly, without going through the factory.
   */
  public static EnvApi provide(ApiComponent instance,
      EvleraApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.envApi(provider));
  }
}
