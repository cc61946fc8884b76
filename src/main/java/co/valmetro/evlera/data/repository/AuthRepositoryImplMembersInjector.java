/*
 * Sets the lazyUserProvider field on an existing AuthRepositoryImpl. injectMembers() uses the
 * provider held by this injector. The static injectLazyUserProvider() lets callers such as
 * AuthRepositoryImplFactory pass their own provider. Both write the same field.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.UserApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AuthRepositoryImplMembersInjector implements dagger.MembersInjector<AuthRepositoryImpl> {
  public final javax.inject.Provider<UserApi> lazyUserProvider;

  public AuthRepositoryImplMembersInjector(javax.inject.Provider<UserApi> lazyUserProvider) {
    this.lazyUserProvider = lazyUserProvider;
  }

  public static dagger.MembersInjector<AuthRepositoryImpl> create(javax.inject.Provider<UserApi> lazyUserProvider) {
    return new AuthRepositoryImplMembersInjector(lazyUserProvider);
  }

  @Override
  public void injectMembers(AuthRepositoryImpl instance) {
    injectLazyUserProvider(instance, lazyUserProvider);
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.AuthRepositoryImpl.lazyUserProvider")
  public static void injectLazyUserProvider(AuthRepositoryImpl instance,
      javax.inject.Provider<UserApi> lazyUserProvider) {
    // Assigns the field directly, so it must stay reachable from this package; any value already
    // there is overwritten.
    instance.lazyUserProvider = lazyUserProvider;
  }
}
