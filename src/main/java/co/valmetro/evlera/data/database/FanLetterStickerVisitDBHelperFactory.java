/*
 * Dagger factory producing FanLetterStickerVisitDBHelper from a WRoomDatabase, a coroutine
 * dispatcher qualified as IoDispatcher, and a Logger. Each dependency comes through its own
 * provider, stored when the factory is created. get() resolves the three providers in order and
 * delegates to newInstance, so each request constructs a separate helper; sharing across callers
 * happens only if the providers hand back shared objects.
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
public final class FanLetterStickerVisitDBHelperFactory implements Factory<FanLetterStickerVisitDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public final Provider<Logger> loggerProvider;

  public FanLetterStickerVisitDBHelperFactory(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider) {
    this.dbProvider = dbProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FanLetterStickerVisitDBHelper get() {
    // Provider lookups happen lazily here, not in the constructor, so a dependency is first
    // resolved on the first get() call.
    return newInstance(dbProvider.get(), ioDispatcherProvider.get(), loggerProvider.get());
  }

  public static FanLetterStickerVisitDBHelperFactory create(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider) {
    return new FanLetterStickerVisitDBHelperFactory(dbProvider, ioDispatcherProvider, loggerProvider);
  }

  public static FanLetterStickerVisitDBHelper newInstance(WRoomDatabase db,
      CoroutineDispatcher ioDispatcher, Logger logger) {
    return new FanLetterStickerVisitDBHelper(db, ioDispatcher, logger);
  }
}
