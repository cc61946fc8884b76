/*
 * Creates a PlayerSourceLoader from a Logger, a LivePlayRepository and the ApplicationScope
 * coroutine scope through WTvAppModule.providePlayerSourceLoader. The binding is unscoped, so each
 * get() resolves the three providers again and returns a new loader. PlayerConfigurationFactory is
 * one consumer of the result.
 */
package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.player.loader.PlayerSourceLoader;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.data.repository.LivePlayRepository;
import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.ApplicationScope")
@DaggerGenerated
public final class PlayerSourceLoaderFactory implements Factory<PlayerSourceLoader> {
  public final javax.inject.Provider<Logger> loggerProvider;

  /**
   * RepositoryBindingModule maps LivePlayRepository to PlaybackRepositoryImpl.
   */
  public final javax.inject.Provider<LivePlayRepository> repoProvider;

  /**
   * ApplicationScope is the only qualifier listed for this factory and applies to this
   * CoroutineScope; the Logger and repository are requested unqualified.
   */
  public final javax.inject.Provider<CoroutineScope> scopeProvider;

  public PlayerSourceLoaderFactory(javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<LivePlayRepository> repoProvider, javax.inject.Provider<CoroutineScope> scopeProvider) {
    this.loggerProvider = loggerProvider;
    this.repoProvider = repoProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PlayerSourceLoader get() {
    return provideSourceLoader(loggerProvider.get(), repoProvider.get(), scopeProvider.get());
  }

  public static PlayerSourceLoaderFactory create(javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<LivePlayRepository> repoProvider, javax.inject.Provider<CoroutineScope> scopeProvider) {
    return new PlayerSourceLoaderFactory(loggerProvider, repoProvider, scopeProvider);
  }

  public static PlayerSourceLoader provideSourceLoader(Logger logger, LivePlayRepository repo,
      CoroutineScope scope) {
    // A null loader from the module throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.providePlayerSourceLoader(logger, repo, scope));
  }
}
