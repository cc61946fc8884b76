package app.api.factory;

import app.api.EvleraApiClient;
import co.valmetro.evlera.base.api.service.MemberApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. This factory caches nothing, so repeated
 * get() calls reach the module every time.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class MemberApiFactory implements Factory<MemberApi> {
  public final ApiComponent module;

  public final Provider<EvleraApiClient> providerProvider;

  public MemberApiFactory(ApiComponent module, Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call builds through the module with a fresh EvleraApiClient from the provider.
   */
  @Override
  public MemberApi get() {
    return provide(module, providerProvider.get());
  }

  public static MemberApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    return new MemberApiFactory(module, providerProvider);
  }

  /**
   * A caller can use this with its own EvleraApiClient and skip the factory.
   */
  public static MemberApi provide(ApiComponent instance,
      EvleraApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.memberApi(provider));
  }
}
