/*
 * Fills a StreamVideoView's logger, playerLoader and playerManager fields from three stored
 * Providers. injectMembers pulls one value from each provider per call, in that order, and hands
 * it to a static setter that writes the matching field. The setters also work alone when a value
 * is already at hand.
 */
package co.valmetro.evlera.common.ui.legacy.widget;

import co.valmetro.evlera.base.android.manager.VideoPlaybackController;
import co.valmetro.evlera.player.loader.PlayerSourceLoader;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@dagger.internal.QualifierMetadata
public final class StreamVideoView_MembersInjector implements MembersInjector<StreamVideoView> {
  public final Provider<Logger> loggerProvider;

  public final Provider<PlayerSourceLoader> playerLoaderProvider;

  /**
   * Backs the playerManager field, which is typed VideoPlaybackController.
   */
  public final Provider<VideoPlaybackController> playerManagerProvider;

  public StreamVideoView_MembersInjector(Provider<Logger> loggerProvider,
      Provider<PlayerSourceLoader> playerLoaderProvider,
      Provider<VideoPlaybackController> playerManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.playerLoaderProvider = playerLoaderProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<StreamVideoView> create(Provider<Logger> loggerProvider,
      Provider<PlayerSourceLoader> playerLoaderProvider,
      Provider<VideoPlaybackController> playerManagerProvider) {
    return new StreamVideoView_MembersInjector(loggerProvider, playerLoaderProvider, playerManagerProvider);
  }

  @Override
  public void injectMembers(StreamVideoView instance) {
    // A provider that throws leaves the fields after it unset, while the fields before it keep
    // their new values.
    injectLogger(instance, loggerProvider.get());
    injectPlayerSourceLoader(instance, playerLoaderProvider.get());
    // Provider.get is called anew for each view, so whether views share one instance depends on
    // how the binding is scoped.
    injectVideoPlaybackController(instance, playerManagerProvider.get());
  }

  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.StreamVideoView.logger")
  public static void injectLogger(StreamVideoView instance, Logger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.StreamVideoView.playerLoader")
  public static void injectPlayerSourceLoader(StreamVideoView instance,
      PlayerSourceLoader playerLoader) {
    instance.playerLoader = playerLoader;
  }

  /**
   * The setter is named after the value's type rather than the playerManager field it writes.
   */
  @InjectedFieldSignature("co.valmetro.evlera.common.ui.legacy.widget.StreamVideoView.playerManager")
  public static void injectVideoPlaybackController(StreamVideoView instance,
      VideoPlaybackController playerManager) {
    instance.playerManager = playerManager;
  }
}
