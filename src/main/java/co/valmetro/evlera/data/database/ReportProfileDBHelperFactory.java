/*
 * Dagger factory that creates ReportProfileDBHelper from a WRoomDatabase and an
 * IoDispatcher-qualified coroutine dispatcher. Both arrive as providers, fixed when create() or
 * the constructor runs. get() resolves the pair on every call and passes them to newInstance,
 * which constructs a separate helper each time.
 */
package co.valmetro.evlera.data.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class ReportProfileDBHelperFactory implements Factory<ReportProfileDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ReportProfileDBHelperFactory(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.dbProvider = dbProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ReportProfileDBHelper get() {
    // Resolution is deferred to this call, so the database and dispatcher are only requested when
    // a helper is actually needed.
    return newInstance(dbProvider.get(), ioDispatcherProvider.get());
  }

  public static ReportProfileDBHelperFactory create(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ReportProfileDBHelperFactory(dbProvider, ioDispatcherProvider);
  }

  /**
   * Mirrors the helper constructor's parameters, in the same order.
   */
  public static ReportProfileDBHelper newInstance(WRoomDatabase db,
      CoroutineDispatcher ioDispatcher) {
    return new ReportProfileDBHelper(db, ioDispatcher);
  }
}
