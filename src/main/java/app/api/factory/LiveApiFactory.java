package app.api.factory;

import app.api.EvleraApiClient;
import co.valmetro.evlera.base.api.service.LiveApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. This factory keeps no instance, so any
 * caching must come from whatever wraps it.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class LiveApiFactory implements Factory<LiveApi> {
  public final ApiComponent module;

  public final Provider<EvleraApiClient> providerProvider;

  public LiveApiFactory(ApiComponent module, Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Every call goes back to the module with a newly provided EvleraApiClient.
   */
  @Override
  public LiveApi get() {
    return provide(module, providerProvider.get());
  }

  public static LiveApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    return new LiveApiFactory(module, providerProvider);
  }

  /**
   * A caller can use this directly with its own EvleraApiClient and skip the factory.
   */
  public static LiveApi provide(ApiComponent instance,
      EvleraApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.liveApi(provider));
  }
}
