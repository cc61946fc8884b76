package co.valmetro.evlera.data.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;
import ly.c_2;
import rb.Logger3;

/**
 * Dagger factory for FanLetterDDayMetaHelper. It is unscoped, and its dispatcher dependency is the
 * binding qualified with IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class FanLetterDDayMetaHelperFactory implements Factory<FanLetterDDayMetaHelper> {
  public final c_2<WRoomDatabase> dbProvider;

  public final c_2<CoroutineDispatcher> ioDispatcherProvider;

  public final c_2<Logger3> loggerProvider;

  public FanLetterDDayMetaHelperFactory(c_2<WRoomDatabase> dbProvider,
      c_2<CoroutineDispatcher> ioDispatcherProvider, c_2<Logger3> loggerProvider) {
    this.dbProvider = dbProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FanLetterDDayMetaHelper get() {
    // Each call reads all three fields and builds a new helper, so no instance is shared between
    // calls.
    return newInstance(dbProvider.get(), ioDispatcherProvider.get(), loggerProvider.get());
  }

  public static FanLetterDDayMetaHelperFactory create(c_2<WRoomDatabase> dbProvider,
      c_2<CoroutineDispatcher> ioDispatcherProvider, c_2<Logger3> loggerProvider) {
    return new FanLetterDDayMetaHelperFactory(dbProvider, ioDispatcherProvider, loggerProvider);
  }

  /**
   * Lets code build the helper directly when the database, dispatcher and logger are already at
   * hand.
   */
  public static FanLetterDDayMetaHelper newInstance(WRoomDatabase db,
      CoroutineDispatcher ioDispatcher, Logger3 logger) {
    return new FanLetterDDayMetaHelper(db, ioDispatcher, logger);
  }
}
