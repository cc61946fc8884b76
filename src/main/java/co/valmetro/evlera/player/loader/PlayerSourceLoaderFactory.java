/*
 * Builds PlayerSourceLoader objects for Dagger from three providers whose names do not match what
 * they supply: dataProvider gives the Logger, sourceProvider the LivePlayRepository, and
 * dispatcherProvider the CoroutineScope.
 */
package co.valmetro.evlera.player.loader;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import co.valmetro.evlera.base.android.util.Logger;

import co.valmetro.evlera.data.repository.LivePlayRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlayerSourceLoaderFactory implements Factory<PlayerSourceLoader> {
  public final Provider<Logger> dataProvider;

  public final Provider<LivePlayRepository> sourceProvider;

  public final Provider<CoroutineScope> dispatcherProvider;

  public PlayerSourceLoaderFactory(Provider<Logger> dataProvider,
      Provider<LivePlayRepository> sourceProvider, Provider<CoroutineScope> dispatcherProvider) {
    this.dataProvider = dataProvider;
    this.sourceProvider = sourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PlayerSourceLoader get() {
    // Each call asks every provider again and builds a new loader, so the factory keeps no loader
    // of its own. Arguments go in logger, repository, scope order.
    return newInstance(dataProvider.get(), sourceProvider.get(), dispatcherProvider.get());
  }

  public static PlayerSourceLoaderFactory create(Provider<Logger> dataProvider,
      Provider<LivePlayRepository> sourceProvider, Provider<CoroutineScope> dispatcherProvider) {
    return new PlayerSourceLoaderFactory(dataProvider, sourceProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold the three objects build a loader without providers.
   */
  public static PlayerSourceLoader newInstance(Logger data, LivePlayRepository source,
      CoroutineScope dispatcher) {
    return new PlayerSourceLoader(data, source, dispatcher);
  }
}
