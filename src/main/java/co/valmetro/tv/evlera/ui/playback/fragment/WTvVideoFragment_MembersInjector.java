/*
 * Fills a WTvVideoFragment's logger and pc fields from two Providers held by the injector, through
 * the MembersInjector interface. create and the constructor only store the providers.
 * injectMembers asks each provider for a value and passes it to the static injectLogger and
 * injectPlaybackContext. Those two write the field directly, and can also be called on their own
 * with a ready value.
 */
package co.valmetro.tv.evlera.ui.playback.fragment;

import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;
@QualifierMetadata
@DaggerGenerated
public final class WTvVideoFragment_MembersInjector implements MembersInjector<WTvVideoFragment> {
  /**
   * Read again on every injectMembers call, so the fragment gets whatever this provider returns at
   * that moment.
   */
  public final Provider<Logger> loggerProvider;

  public final Provider<WTvPlaybackContext> playbackContextProvider;

  public WTvVideoFragment_MembersInjector(Provider<Logger> loggerProvider,
      Provider<WTvPlaybackContext> playbackContextProvider) {
    this.loggerProvider = loggerProvider;
    this.playbackContextProvider = playbackContextProvider;
  }

  public static MembersInjector<WTvVideoFragment> create(Provider<Logger> loggerProvider,
      Provider<WTvPlaybackContext> playbackContextProvider) {
    return new WTvVideoFragment_MembersInjector(loggerProvider, playbackContextProvider);
  }

  @Override
  public void injectMembers(WTvVideoFragment instance) {
    // Each call takes a value from its provider, and logger is set before pc.
    injectLogger(instance, loggerProvider.get());
    injectPlaybackContext(instance, playbackContextProvider.get());
  }

  /**
   * The signature names the target field, so renaming logger or pc must keep these strings in
   * step.
   */
  @InjectedFieldSignature("co.valmetro.tv.evlera.ui.playback.fragment.WTvVideoFragment.logger")
  public static void injectLogger(WTvVideoFragment instance, Logger logger) {
    // Plain field assignment, so logger must stay visible from this package (not private).
    instance.logger = logger;
  }

  @InjectedFieldSignature("co.valmetro.tv.evlera.ui.playback.fragment.WTvVideoFragment.pc")
  public static void injectPlaybackContext(WTvVideoFragment instance,
      WTvPlaybackContext playbackContext) {
    instance.pc = playbackContext;
  }
}
