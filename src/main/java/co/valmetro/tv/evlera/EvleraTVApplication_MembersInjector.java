package co.valmetro.tv.evlera;

import co.valmetro.evlera.base.android.manager.AccountManager;

@dagger.internal.e_2
@dagger.internal.q_2
public final class EvleraTVApplication_MembersInjector implements aw.g_2<EvleraTVApplication> {
  public final ly.c_2<AccountManager> authManagerProvider;

  public EvleraTVApplication_MembersInjector(ly.c_2<AccountManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  public static aw.g_2<EvleraTVApplication> create(
      ly.c_2<AccountManager> authManagerProvider) {
    return new EvleraTVApplication_MembersInjector(authManagerProvider);
  }

  @Override
  public void a(EvleraTVApplication instance) {
    // Reads the provider on every call, so injecting twice fetches from it again.
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * The string names the target field, so renaming EvleraTVApplication.authManager means changing
   * it too. The field is assigned directly, so it cannot be private.
   */
  @dagger.internal.j_2("co.valmetro.tv.evlera.EvleraTVApplication.authManager")
  public static void injectAuthManager(EvleraTVApplication instance, AccountManager authManager) {
    instance.authManager = authManager;
  }
}
