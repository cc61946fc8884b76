package app.api.factory;

import app.api.EvleraApiClient;
import co.valmetro.evlera.base.api.servicetv.LoginApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. This factory holds no instance, so repeated
 * get() calls are not deduplicated here.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class LoginApiFactory implements Factory<LoginApi> {
  public final ApiComponent module;

  public final Provider<EvleraApiClient> providerProvider;

  public LoginApiFactory(ApiComponent module, Provider<EvleraApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call goes through the module again, with a new EvleraApiClient from the provider.
   */
  @Override
  public LoginApi get() {
    return provide(module, providerProvider.get());
  }

  public static LoginApiFactory create(ApiComponent module,
      Provider<EvleraApiClient> providerProvider) {
    return new LoginApiFactory(module, providerProvider);
  }

  /**
   * This static entry point lets a caller pass its own EvleraApiClient and bypass the factory.
   */
  public static LoginApi provide(ApiComponent instance,
      EvleraApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.loginApi(provider));
  }
}
