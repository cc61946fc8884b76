/*
 * Supplies the app's Logger by calling WTvAppModule.provideLogger, which needs no inputs, and
 * rejects a null result.
 */
package co.valmetro.tv.evlera.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.util.Logger;
/**
 * Logger for PlayerSourceLoaderFactory, AuthManagerFactory, NetworkManagerFactory and others
 * here. Singleton scope is recorded, but get() caches nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LoggerFactory implements Factory<Logger> {
  @Override
  public Logger get() {
    return provideLogger();
  }

  /**
   * Hands out the shared factory from InstanceHolder instead of allocating a new one; the factory
   * holds no fields, so sharing it carries no state between callers.
   */
  public static LoggerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static Logger provideLogger() {
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideLogger());
  }

  /**
   * The JVM initializes InstanceHolder, and with it INSTANCE, once, on first use of getInstance().
   */
  public static final class InstanceHolder {
    public static final LoggerFactory INSTANCE = new LoggerFactory();

    public static LoggerFactory getInstance() {
      return INSTANCE;
    }
  }
}
