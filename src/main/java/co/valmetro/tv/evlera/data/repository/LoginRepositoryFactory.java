/*
 * Creates WTvLoginRepository objects from a LoginApi provider. get() resolves that provider on
 * each call and passes the result to newInstance, which calls the repository constructor.
 */
package co.valmetro.tv.evlera.data.repository;

import co.valmetro.evlera.base.api.servicetv.LoginApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginRepositoryFactory implements Factory<WTvLoginRepository> {
  public final javax.inject.Provider<LoginApi> loginApiProvider;

  public LoginRepositoryFactory(javax.inject.Provider<LoginApi> loginApiProvider) {
    this.loginApiProvider = loginApiProvider;
  }

  @Override
  public WTvLoginRepository get() {
    // Each call builds a separate repository.
    return newInstance(loginApiProvider.get());
  }

  public static LoginRepositoryFactory create(javax.inject.Provider<LoginApi> loginApiProvider) {
    return new LoginRepositoryFactory(loginApiProvider);
  }

  public static WTvLoginRepository newInstance(LoginApi loginApi) {
    return new WTvLoginRepository(loginApi);
  }
}
