package app.api.factory;

import app.api.EvleraApiClient;
import co.valmetro.evlera.base.api.service.NotiApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. No instance is kept here, so caching must
 * come from whatever wraps it.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NotiApiFactory implements Factory<NotiApi> {
  public final ApiComponent module;

  public final Provider<EvleraApiClient> providerProvider;

  public NotiApiFactory(ApiComponent module, Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Every call goes through the module again with a newly provided EvleraApiClient.
   */
  @Override
  public NotiApi get() {
    return provide(module, providerProvider.get());
  }

  public static NotiApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    return new NotiApiFactory(module, providerProvider);
  }

  /**
   * This static entry point takes the EvleraApiClient directly, so no factory is needed.
   */
  public static NotiApi provide(ApiComponent instance,
      EvleraApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.notiApi(provider));
  }
}
