package app.api.factory;

import app.api.EvleraApiClient;
import co.valmetro.evlera.base.api.service.EmotionApi;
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
public final class EmotionApiFactory implements Factory<EmotionApi> {
  public final ApiComponent module;

  public final Provider<EvleraApiClient> providerProvider;

  public EmotionApiFactory(ApiComponent module, Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call asks the module again, passing it a fresh EvleraApiClient from the provider.
   */
  @Override
  public EmotionApi get() {
    return provide(module, providerProvider.get());
  }

  public static EmotionApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    return new EmotionApiFactory(module, providerProvider);
  }

  /**
   * This static form lets a caller pass an EvleraApiClient directly, without going through the factory.
   */
  public static EmotionApi provide(ApiComponent instance,
      EvleraApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.emotionApi(provider));
  }
}
