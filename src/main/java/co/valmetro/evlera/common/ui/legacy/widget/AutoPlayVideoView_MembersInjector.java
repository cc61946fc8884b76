/*
 * Fills six dependency fields of an AutoPlayVideoView, one from each stored Provider.
 * injectMembers reads the providers in a fixed order and passes each value to a static setter that
 * writes one field. The setters can also be called one at a time. The providers are kept from
 * construction and read again on each injectMembers call, so one injector can fill many views.
 */
package co.valmetro.evlera.common.ui.legacy.widget;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.InitManager;
import co.valmetro.evlera.base.android.manager.NetworkManager;
import co.valmetro.evlera.base.android.manager.VideoPlaybackController;
import co.valmetro.evlera.player.loader.PlayerSourceLoader;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@dagger.internal.QualifierMetadata
public final class AutoPlayVideoView_MembersInjector implements MembersInjector<AutoPlayVideoView> {
  public final Provider<Logger> loggerProvider;

  public final Provider<PlayerSourceLoader> playerLoaderProvider;

  public final Provider<InitManager> initManagerProvider;

  /**
   * Feeds the playerManager field, whose type is VideoPlaybackController.
   */
  public final Provider<VideoPlaybackController> playerManagerProvider;

  /**
   * Feeds the authManager field with an AccountManager.
   */
  public final Provider<AccountManager> authManagerProvider;

  public final Provider<NetworkManager> networkManagerProvider;

  public AutoPlayVideoView_MembersInjector(Provider<Logger> loggerProvider,
      Provider<PlayerSourceLoader> playerLoaderProvider,
      Provider<InitManager> initManagerProvider,
      Provider<VideoPlaybackController> playerManagerProvider,
      Provider<AccountManager> authManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.playerLoaderProvider = playerLoaderProvider;
    this.initManagerProvider = initManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  /**
   * Equivalent to the constructor; it returns the injector typed as MembersInjector.
   */
  public static MembersInjector<AutoPlayVideoView> create(Provider<Logger> loggerProvider,
      Provider<PlayerSourceLoader> playerLoaderProvider,
      Provider<InitManager> initManagerProvider,
      Provider<VideoPlaybackController> playerManagerProvider,
      Provider<AccountManager> authManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    // Arguments go in the constructor's parameter order, which is also the order that
    // injectMembers uses to fill the fields.
    return new AutoPlayVideoView_MembersInjector(loggerProvider, playerLoaderProvider, initManagerProvider, playerManagerProvider, authManagerProvider, networkManagerProvider);
  }

  @Override
  public void injectMembers(AutoPlayVideoView instance) {
    // Each get() runs just before its assignment. If a provider throws, the fields above it are
    // already set and those below it are left untouched.
    injectLogger(instance, loggerProvider.get());
    injectPlayerSourceLoader(instance, playerLoaderProvider.get());
    injectInitManager(instance, initManagerProvider.get());
    // playerManagerProvider supplies the playerManager field through
    // injectVideoPlaybackController; the setter is named for the value's type, not for the field.
    injectVideoPlaybackController(instance, playerManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  /**
   * Each static setter writes only the field named in its InjectedFieldSignature. Because the
   * setters assign directly, these fields need package or wider access in AutoPlayVideoView.
   */
  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView.logger")
  public static void injectLogger(AutoPlayVideoView instance, Logger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView.playerLoader")
  public static void injectPlayerSourceLoader(AutoPlayVideoView instance, PlayerSourceLoader playerLoader) {
    instance.playerLoader = playerLoader;
  }

  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView.initManager")
  public static void injectInitManager(AutoPlayVideoView instance, InitManager initManager) {
    instance.initManager = initManager;
  }

  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView.playerManager")
  public static void injectVideoPlaybackController(AutoPlayVideoView instance,
      VideoPlaybackController playerManager) {
    instance.playerManager = playerManager;
  }

  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView.authManager")
  public static void injectAuthManager(AutoPlayVideoView instance, AccountManager authManager) {
    instance.authManager = authManager;
  }

  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView.networkManager")
  public static void injectNetworkManager(AutoPlayVideoView instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
