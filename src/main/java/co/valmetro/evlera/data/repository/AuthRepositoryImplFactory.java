/*
 * Builds an AuthRepositoryImpl in two steps: a no-argument constructor, then field injection of
 * the UserApi provider through AuthRepositoryImplMembersInjector.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.UserApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthRepositoryImplFactory implements Factory<AuthRepositoryImpl> {
  public final javax.inject.Provider<UserApi> lazyUserProvider;

  public AuthRepositoryImplFactory(javax.inject.Provider<UserApi> lazyUserProvider) {
    this.lazyUserProvider = lazyUserProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    AuthRepositoryImpl instance = newInstance();
    // Must run after construction, since it writes into the new instance; no UserApi is fetched
    // here, because the repository receives the provider itself.
    AuthRepositoryImplMembersInjector.injectLazyUserProvider(instance, lazyUserProvider);
    return instance;
  }

  public static AuthRepositoryImplFactory create(javax.inject.Provider<UserApi> lazyUserProvider) {
    return new AuthRepositoryImplFactory(lazyUserProvider);
  }

  public static AuthRepositoryImpl newInstance() {
    return new AuthRepositoryImpl();
  }
}
