/*
 * Fills the four injected fields of WTvMainActivity from the Dagger providers it was built with.
 * injectMembers reads each provider once per call, in a fixed order (service language manager,
 * playback context, player manager, account manager), and passes each value to a static setter
 * that writes the field directly. The setters can also be called alone with a ready value, so the
 * activity's fields must stay non-private and keep the names in the field-signature annotations.
 */
package co.valmetro.tv.evlera;

import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext;
import co.valmetro.tv.evlera.ui.playback.WTvPlayerManagerImpl;
import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class WTvMainActivity_MembersInjector implements dagger.MembersInjector<WTvMainActivity> {
  public final javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider;

  /**
   * Supplies the activity field named pc; the setter below is called injectPlaybackContext, but
   * the field name is what must match.
   */
  public final javax.inject.Provider<WTvPlaybackContext> pcProvider;

  public final javax.inject.Provider<WTvPlayerManagerImpl> playerManagerProvider;

  public final javax.inject.Provider<AccountManager> authManagerProvider;

  public WTvMainActivity_MembersInjector(
      javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider,
      javax.inject.Provider<WTvPlaybackContext> pcProvider,
      javax.inject.Provider<WTvPlayerManagerImpl> playerManagerProvider,
      javax.inject.Provider<AccountManager> authManagerProvider) {
    this.serviceLanguageManagerProvider = serviceLanguageManagerProvider;
    this.pcProvider = pcProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Only stores the providers, so no dependency is resolved until injectMembers runs.
   */
  public static dagger.MembersInjector<WTvMainActivity> create(
      javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider,
      javax.inject.Provider<WTvPlaybackContext> pcProvider,
      javax.inject.Provider<WTvPlayerManagerImpl> playerManagerProvider,
      javax.inject.Provider<AccountManager> authManagerProvider) {
    return new WTvMainActivity_MembersInjector(serviceLanguageManagerProvider, pcProvider, playerManagerProvider, authManagerProvider);
  }

  @Override
  public void injectMembers(WTvMainActivity instance) {
    // Each get goes through the binding on every call; whether the same instance comes back
    // depends on that binding's scope.
    injectServiceLanguageManager(instance, serviceLanguageManagerProvider.get());
    injectPlaybackContext(instance, pcProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  @dagger.internal.InjectedFieldSignature("co.valmetro.tv.evlera.WTvMainActivity.serviceLanguageManager")
  public static void injectServiceLanguageManager(WTvMainActivity instance, ServiceLanguageManager serviceLanguageManager) {
    instance.serviceLanguageManager = serviceLanguageManager;
  }

  /**
   * The annotation records the field pc, not the method name, and must change with the field.
   */
  @dagger.internal.InjectedFieldSignature("co.valmetro.tv.evlera.WTvMainActivity.pc")
  public static void injectPlaybackContext(WTvMainActivity instance, WTvPlaybackContext pc) {
    instance.pc = pc;
  }

  @dagger.internal.InjectedFieldSignature("co.valmetro.tv.evlera.WTvMainActivity.playerManager")
  public static void injectPlayerManager(WTvMainActivity instance, WTvPlayerManagerImpl playerManager) {
    instance.playerManager = playerManager;
  }

  @dagger.internal.InjectedFieldSignature("co.valmetro.tv.evlera.WTvMainActivity.authManager")
  public static void injectAuthManager(WTvMainActivity instance, AccountManager authManager) {
    instance.authManager = authManager;
  }
}
