package app.api.factory;

import api.ApiClient;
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

  public final Provider<ApiClient> providerProvider;

  public NotiApiFactory(ApiComponent module, Provider<ApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Every call goes through the module again with a newly provided ApiClient.
   */
  @Override
  public NotiApi get() {
    return provideNotiApi(module, providerProvider.get());
  }

  public static NotiApiFactory create(ApiComponent module,
      Provider<ApiClient> providerProvider) {
    return new NotiApiFactory(module, providerProvider);
  }

  /**
   * This static entry point takes the ApiClient directly, so no factory is needed.
   */
  public static NotiApi provideNotiApi(ApiComponent instance,
      ApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.notiApi(provider));
  }
}
