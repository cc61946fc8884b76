/*
 * Dagger factory for ReportPostDBHelper. It takes a WRoomDatabase and a coroutine dispatcher
 * qualified as IoDispatcher through two providers stored at construction. get() pulls a value from
 * each provider per call and delegates to newInstance, which returns a new helper every time.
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
public final class ReportPostDBHelperFactory implements Factory<ReportPostDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ReportPostDBHelperFactory(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.dbProvider = dbProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ReportPostDBHelper get() {
    // Each call re-reads both providers, so this factory itself holds no helper between calls.
    return newInstance(dbProvider.get(), ioDispatcherProvider.get());
  }

  public static ReportPostDBHelperFactory create(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ReportPostDBHelperFactory(dbProvider, ioDispatcherProvider);
  }

  /**
   * Public and static so the same construction path is available without a factory instance.
   */
  public static ReportPostDBHelper newInstance(WRoomDatabase db, CoroutineDispatcher ioDispatcher) {
    return new ReportPostDBHelper(db, ioDispatcher);
  }
}
