package app.api.factory;

import api.ApiClient;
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

  public final Provider<ApiClient> providerProvider;

  public LoginApiFactory(ApiComponent module, Provider<ApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call goes through the module again, with a new ApiClient from the provider.
   */
  @Override
  public LoginApi get() {
    return provideLoginApi(module, providerProvider.get());
  }

  public static LoginApiFactory create(ApiComponent module,
      Provider<ApiClient> providerProvider) {
    return new LoginApiFactory(module, providerProvider);
  }

  /**
   * This static entry point lets a caller pass its own ApiClient and bypass the factory.
   */
  public static LoginApi provideLoginApi(ApiComponent instance,
      ApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.loginApi(provider));
  }
}
