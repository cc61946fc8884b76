/*
 * Assembles the TV player's WTvPlayerConfiguration from seven inputs: the application Context, the
 * playback controller, the sync scheduler, the source loader, the InitManager, the account manager
 * and an ApplicationScope coroutine scope. get() resolves all seven providers in that order,
 * forwards them to WTvAppModule.providePlayerConfiguration and rejects a null result. The binding
 * is unscoped, so each request builds a new configuration, while Singleton-scoped inputs such as
 * the AccountManager can be shared between configurations.
 */
package co.valmetro.tv.evlera.di;

import android.content.Context;

import co.valmetro.tv.evlera.ui.playback.prismplayer.WTvPlayerConfiguration;
import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.InitManager;
import co.valmetro.evlera.base.android.manager.SyncScheduler;
import co.valmetro.evlera.base.android.manager.VideoPlaybackController;
import co.valmetro.evlera.player.loader.PlayerSourceLoader;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "co.valmetro.evlera.base.di.ApplicationScope"})
@DaggerGenerated
public final class PlayerConfigurationFactory implements Factory<WTvPlayerConfiguration> {
  public final javax.inject.Provider<Context> contextProvider;

  // Resolves to WTvPlayerManagerImpl through AnalyticsBindingModule.
  public final javax.inject.Provider<VideoPlaybackController> playerManagerProvider;

  // Despite the field name, the type is SyncScheduler, which AnalyticsBindingModule binds to
  // WatchedVideoManagerImpl.
  public final javax.inject.Provider<SyncScheduler> watchedVideoManagerProvider;

  // Built by PlayerSourceLoaderFactory, which is unscoped, so each configuration can receive its
  // own loader.
  public final javax.inject.Provider<PlayerSourceLoader> playerLoaderProvider;

  public final javax.inject.Provider<InitManager> initManagerProvider;

  public final javax.inject.Provider<AccountManager> authManagerProvider;

  public final javax.inject.Provider<CoroutineScope> coroutineScopeProvider;

  public PlayerConfigurationFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<VideoPlaybackController> playerManagerProvider,
      javax.inject.Provider<SyncScheduler> watchedVideoManagerProvider,
      javax.inject.Provider<PlayerSourceLoader> playerLoaderProvider,
      javax.inject.Provider<InitManager> initManagerProvider,
      javax.inject.Provider<AccountManager> authManagerProvider,
      javax.inject.Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.watchedVideoManagerProvider = watchedVideoManagerProvider;
    this.playerLoaderProvider = playerLoaderProvider;
    this.initManagerProvider = initManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public WTvPlayerConfiguration get() {
    // Every call resolves all seven providers again, so two configurations do not share an
    // unscoped input such as the source loader.
    return provideConfiguration(contextProvider.get(), playerManagerProvider.get(), watchedVideoManagerProvider.get(), playerLoaderProvider.get(), initManagerProvider.get(), authManagerProvider.get(), coroutineScopeProvider.get());
  }

  // Only stores the providers. A dependency missing from the component is caught at build time,
  // and a provider that fails only surfaces when get() runs.
  public static PlayerConfigurationFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<VideoPlaybackController> playerManagerProvider,
      javax.inject.Provider<SyncScheduler> watchedVideoManagerProvider,
      javax.inject.Provider<PlayerSourceLoader> playerLoaderProvider,
      javax.inject.Provider<InitManager> initManagerProvider,
      javax.inject.Provider<AccountManager> authManagerProvider,
      javax.inject.Provider<CoroutineScope> coroutineScopeProvider) {
    return new PlayerConfigurationFactory(contextProvider, playerManagerProvider, watchedVideoManagerProvider, playerLoaderProvider, initManagerProvider, authManagerProvider, coroutineScopeProvider);
  }

  public static WTvPlayerConfiguration provideConfiguration(Context context,
      VideoPlaybackController playerManager, SyncScheduler watchedVideoManager,
      PlayerSourceLoader playerLoader, InitManager initManager, AccountManager authManager,
      CoroutineScope coroutineScope) {
    // A null from the module becomes a NullPointerException, so this factory never hands out a
    // null WTvPlayerConfiguration.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.providePlayerConfiguration(context, playerManager, watchedVideoManager, playerLoader, initManager, authManager, coroutineScope));
  }
}
