/*
 * Sets EvleraTVApplication.authManager from a provider of AccountManager. injectMembers asks the
 * provider for a value on each call and passes it to injectAuthManager. That method is public and
 * static, so it can assign the field without an injector instance.
 */
package co.valmetro.tv.evlera;

import co.valmetro.evlera.base.android.manager.AccountManager;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class EvleraTVApplication_MembersInjector implements dagger.MembersInjector<EvleraTVApplication> {
  public final javax.inject.Provider<AccountManager> authManagerProvider;

  public EvleraTVApplication_MembersInjector(javax.inject.Provider<AccountManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  public static dagger.MembersInjector<EvleraTVApplication> create(
      javax.inject.Provider<AccountManager> authManagerProvider) {
    return new EvleraTVApplication_MembersInjector(authManagerProvider);
  }

  @Override
  public void injectMembers(EvleraTVApplication instance) {
    // The provider is asked once per call. Whether repeated calls get the same AccountManager
    // depends on how the provider was bound.
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * The string names the target field, so renaming EvleraTVApplication.authManager means changing
   * it too. The field is assigned directly, so it cannot be private.
   */
  @dagger.internal.InjectedFieldSignature("co.valmetro.tv.evlera.EvleraTVApplication.authManager")
  public static void injectAuthManager(EvleraTVApplication instance, AccountManager authManager) {
    instance.authManager = authManager;
  }
}
