/*
 * Builds NoticeApi values by passing each request to the ApiComponent module's noticeApi method
 * with an EvleraApiClient from the injected provider. Both get() and the static provide() end in
 * that call, and a null from the module becomes an exception rather than reaching callers.
 */
package app.api.factory;

import app.api.EvleraApiClient;
import co.valmetro.evlera.base.api.service.NoticeApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NoticeApiFactory implements Factory<NoticeApi> {
  public final ApiComponent module;

  public final Provider<EvleraApiClient> providerProvider;

  public NoticeApiFactory(ApiComponent module, Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call asks the module again, passing a fresh EvleraApiClient from the provider.
   */
  @Override
  public NoticeApi get() {
    return provide(module, providerProvider.get());
  }

  public static NoticeApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    // create() only wraps the constructor; the factory keeps both arguments exactly as given.
    return new NoticeApiFactory(module, providerProvider);
  }

  /**
   * This can be called directly with any EvleraApiClient, without creating the factory.
   */
  public static NoticeApi provide(ApiComponent instance,
      EvleraApiClient provider) {
    // Dagger's non-null check throws here when noticeApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.noticeApi(provider));
  }
}
