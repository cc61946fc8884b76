/*
 * Dagger factory producing ReportCommentDBHelper from a WRoomDatabase and an
 * IoDispatcher-qualified coroutine dispatcher. The two providers are kept as fields from
 * construction. Every get() call reads each provider once and forwards the results to newInstance,
 * so repeated calls yield distinct helper objects.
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
public final class ReportCommentDBHelperFactory implements Factory<ReportCommentDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ReportCommentDBHelperFactory(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.dbProvider = dbProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ReportCommentDBHelper get() {
    // Provider values are fetched here rather than at construction, so creating the factory does
    // not touch the database.
    return newInstance(dbProvider.get(), ioDispatcherProvider.get());
  }

  public static ReportCommentDBHelperFactory create(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ReportCommentDBHelperFactory(dbProvider, ioDispatcherProvider);
  }

  /**
   * Builds a helper straight from concrete dependencies, without any provider lookup.
   */
  public static ReportCommentDBHelper newInstance(WRoomDatabase db,
      CoroutineDispatcher ioDispatcher) {
    return new ReportCommentDBHelper(db, ioDispatcher);
  }
}
