/*
 * Builds a NetworkManager from the application Context and a Logger through
 * WTvAppModule.provideNetworkManager. On each call, get() resolves the Context first and then the
 * Logger, and yields a fresh result. The Singleton scope is recorded on the class, but nothing
 * inside it caches. A null from the module ends in a NullPointerException rather than a null
 * manager.
 */
package co.valmetro.tv.evlera.di;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.NetworkManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.util.Logger;
/**
 * The Context is ApplicationContext-qualified; the Logger comes from LoggerFactory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkManagerFactory implements Factory<NetworkManager> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<Logger> loggerProvider;

  public NetworkManagerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public NetworkManager get() {
    return provideNetworkManager(contextProvider.get(), loggerProvider.get());
  }

  /**
   * Only stores the two providers; neither is resolved until get() runs.
   */
  public static NetworkManagerFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Logger> loggerProvider) {
    return new NetworkManagerFactory(contextProvider, loggerProvider);
  }

  public static NetworkManager provideNetworkManager(Context context, Logger logger) {
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideNetworkManager(context, logger));
  }
}
