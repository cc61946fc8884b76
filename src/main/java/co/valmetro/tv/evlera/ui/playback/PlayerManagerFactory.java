/*
 * Builds the player manager for Dagger from a live-play repository, a coroutine scope, a network
 * manager and a Logger, each taken from its own Provider. get resolves all four in constructor
 * order and passes them to newInstance, which calls the constructor directly. The scope metadata
 * names Singleton, yet nothing here caches: every get call builds a new manager, so keeping a
 * single instance is left to the component.
 */
package co.valmetro.tv.evlera.ui.playback;

import co.valmetro.evlera.base.android.manager.NetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.data.repository.LivePlayRepository;
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("co.valmetro.evlera.base.di.ApplicationScope")
@DaggerGenerated
public final class PlayerManagerFactory implements Factory<WTvPlayerManagerImpl> {
  /**
   * Typed as LivePlayRepository though its name says player source; it feeds the manager's
   * playerSource parameter.
   */
  public final Provider<LivePlayRepository> playerSourceProvider;

  public final Provider<CoroutineScope> coroutineScopeProvider;

  public final Provider<NetworkManager> networkManagerProvider;

  public final Provider<Logger> trackerProvider;

  public PlayerManagerFactory(Provider<LivePlayRepository> playerSourceProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Logger> trackerProvider) {
    this.playerSourceProvider = playerSourceProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public WTvPlayerManagerImpl get() {
    return newInstance(playerSourceProvider.get(), coroutineScopeProvider.get(), networkManagerProvider.get(), trackerProvider.get());
  }

  public static PlayerManagerFactory create(Provider<LivePlayRepository> playerSourceProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Logger> trackerProvider) {
    return new PlayerManagerFactory(playerSourceProvider, coroutineScopeProvider, networkManagerProvider, trackerProvider);
  }

  public static WTvPlayerManagerImpl newInstance(LivePlayRepository playerSource,
      CoroutineScope coroutineScope, NetworkManager networkManager, Logger tracker) {
    // Static so callers with already-resolved dependencies can build the manager without
    // providers.
    return new WTvPlayerManagerImpl(playerSource, coroutineScope, networkManager, tracker);
  }
}
