/*
 * Dagger factory that builds a WTvPlayerConfiguration from eleven providers. get() takes one value
 * from each provider and passes them all to newInstance, which calls the constructor. The factory
 * caches nothing, so each get() constructs a new configuration. create is the static way to wire
 * the providers, while newInstance accepts values that are already resolved. The qualifier
 * metadata records that one dependency is requested under the ApplicationScope qualifier.
 */
package co.valmetro.tv.evlera.ui.playback.prismplayer;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.InitManager;
import co.valmetro.evlera.base.android.manager.SyncScheduler;
import co.valmetro.evlera.base.android.manager.VideoPlaybackController;

import com.naver.prismplayer.PrismPlayerListener;
import com.naver.prismplayer.player.PrismPlayer;
import com.naver.prismplayer.MediaLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.ApplicationScope")
@DaggerGenerated
public final class WTvPlayerConfigurationFactory implements Factory<WTvPlayerConfiguration> {
  public final Provider<Context> contextProvider;

  /**
   * Supplies the VideoPlaybackController, as the type shows.
   */
  public final Provider<VideoPlaybackController> settingsProvider;

  /**
   * Supplies the SyncScheduler.
   */
  public final Provider<SyncScheduler> managerProvider;

  /**
   * Supplies the PrismPlayer.PrismPlayerFactory.
   */
  public final Provider<PrismPlayer.PrismPlayerFactory> playerBuilderProvider;

  /**
   * Supplies the MediaLoader, despite the field name.
   */
  public final Provider<MediaLoader> eventListenerProvider;

  /**
   * Holds a boxed Boolean that get() unboxes for newInstance's primitive parameter, so a null from
   * this provider throws NullPointerException.
   */
  public final Provider<Boolean> debugEnabledProvider;

  /**
   * Supplies the AccountManager.
   */
  public final Provider<AccountManager> networkProvider;

  public final Provider<InitManager> initManagerProvider;

  public final Provider<CoroutineScope> scopeProvider;

  /**
   * Supplies the PrismPlayerListener.PrismPlayerListenerFactory.
   */
  public final Provider<PrismPlayerListener.PrismPlayerListenerFactory> playerFactoryProvider;

  /**
   * Supplies a zero-argument function that yields a String-to-String map, not the map itself.
   */
  public final Provider<Function0<? extends Map<String, String>>> headersProvider;

  public WTvPlayerConfigurationFactory(Provider<Context> contextProvider,
      Provider<VideoPlaybackController> settingsProvider, Provider<SyncScheduler> managerProvider,
      Provider<PrismPlayer.PrismPlayerFactory> playerBuilderProvider,
      Provider<MediaLoader> eventListenerProvider, Provider<Boolean> debugEnabledProvider,
      Provider<AccountManager> networkProvider, Provider<InitManager> initManagerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PrismPlayerListener.PrismPlayerListenerFactory> playerFactoryProvider,
      Provider<Function0<? extends Map<String, String>>> headersProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.managerProvider = managerProvider;
    this.playerBuilderProvider = playerBuilderProvider;
    this.eventListenerProvider = eventListenerProvider;
    this.debugEnabledProvider = debugEnabledProvider;
    this.networkProvider = networkProvider;
    this.initManagerProvider = initManagerProvider;
    this.scopeProvider = scopeProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.headersProvider = headersProvider;
  }

  @Override
  public WTvPlayerConfiguration get() {
    // Each provider is queried once per call, in constructor-parameter order. Any provider that
    // builds its value lazily does so here, so a failure in any dependency surfaces from get().
    return newInstance(contextProvider.get(), settingsProvider.get(), managerProvider.get(), playerBuilderProvider.get(), eventListenerProvider.get(), debugEnabledProvider.get(), networkProvider.get(), initManagerProvider.get(), scopeProvider.get(), playerFactoryProvider.get(), headersProvider.get());
  }

  public static WTvPlayerConfigurationFactory create(Provider<Context> contextProvider,
      Provider<VideoPlaybackController> settingsProvider, Provider<SyncScheduler> managerProvider,
      Provider<PrismPlayer.PrismPlayerFactory> playerBuilderProvider,
      Provider<MediaLoader> eventListenerProvider, Provider<Boolean> debugEnabledProvider,
      Provider<AccountManager> networkProvider, Provider<InitManager> initManagerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PrismPlayerListener.PrismPlayerListenerFactory> playerFactoryProvider,
      Provider<Function0<? extends Map<String, String>>> headersProvider) {
    // Only stores the providers and resolves none of them; resolution waits until get().
    return new WTvPlayerConfigurationFactory(contextProvider, settingsProvider, managerProvider, playerBuilderProvider, eventListenerProvider, debugEnabledProvider, networkProvider, initManagerProvider, scopeProvider, playerFactoryProvider, headersProvider);
  }

  public static WTvPlayerConfiguration newInstance(Context context,
      VideoPlaybackController settings, SyncScheduler manager, PrismPlayer.PrismPlayerFactory playerBuilder,
      MediaLoader eventListener, boolean debugEnabled, AccountManager network,
      InitManager initManager, CoroutineScope scope,
      PrismPlayerListener.PrismPlayerListenerFactory playerFactory, Function0<? extends Map<String, String>> headers) {
    // The argument order must match the WTvPlayerConfiguration constructor. Several parameters
    // share no type check beyond their declared types, so swapping two of the same type would
    // compile.
    return new WTvPlayerConfiguration(context, settings, manager, playerBuilder, eventListener, debugEnabled, network, initManager, scope, playerFactory, headers);
  }
}
