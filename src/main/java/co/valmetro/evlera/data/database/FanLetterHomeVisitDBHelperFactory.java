/*
 * Dagger factory for FanLetterHomeVisitDBHelper, fed by providers for a WRoomDatabase, an
 * IoDispatcher-qualified coroutine dispatcher and a Logger. The providers are fixed at
 * construction, usually through create(). Each get() call resolves all three and passes them to
 * newInstance, which returns a new helper instance every time rather than reusing an earlier one.
 */
package co.valmetro.evlera.data.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;
import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class FanLetterHomeVisitDBHelperFactory implements Factory<FanLetterHomeVisitDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public final Provider<Logger> loggerProvider;

  public FanLetterHomeVisitDBHelperFactory(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider) {
    this.dbProvider = dbProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FanLetterHomeVisitDBHelper get() {
    // Nothing is cached here, so two calls produce two helpers, possibly sharing the same provided
    // database and logger.
    return newInstance(dbProvider.get(), ioDispatcherProvider.get(), loggerProvider.get());
  }

  public static FanLetterHomeVisitDBHelperFactory create(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider) {
    return new FanLetterHomeVisitDBHelperFactory(dbProvider, ioDispatcherProvider, loggerProvider);
  }

  /**
   * Usable directly with ready dependencies, bypassing the providers entirely.
   */
  public static FanLetterHomeVisitDBHelper newInstance(WRoomDatabase db,
      CoroutineDispatcher ioDispatcher, Logger logger) {
    return new FanLetterHomeVisitDBHelper(db, ioDispatcher, logger);
  }
}
