package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.UserApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/**
 * Sets lazyUserProvider on an AuthRepositoryImpl that has already been constructed.
 */
@DaggerGenerated
@QualifierMetadata
public final class AuthRepositoryImplMembersInjector implements aw.g_2<AuthRepositoryImpl> {
  public final ly.c_2<UserApi> lazyUserProvider;

  public AuthRepositoryImplMembersInjector(ly.c_2<UserApi> lazyUserProvider) {
    this.lazyUserProvider = lazyUserProvider;
  }

  public static aw.g_2<AuthRepositoryImpl> create(ly.c_2<UserApi> lazyUserProvider) {
    return new AuthRepositoryImplMembersInjector(lazyUserProvider);
  }

  @Override
  public void a(AuthRepositoryImpl instance) {
    // Delegates to the static method, so both paths set the field the same way.
    injectLazyUserProvider(instance, lazyUserProvider);
  }

  /**
   * The signature string names the field assigned below and must change with it.
   */
  @InjectedFieldSignature("co.valmetro.evlera.data.repository.AuthRepositoryImpl.lazyUserProvider")
  public static void injectLazyUserProvider(AuthRepositoryImpl instance,
      ly.c_2<UserApi> lazyUserProvider) {
    // Writes the field directly, so it cannot be private. A null instance throws
    // NullPointerException.
    instance.lazyUserProvider = lazyUserProvider;
  }
}
