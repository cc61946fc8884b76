/*
 * Dagger factory that builds CommunityVisitDBHelper from a WRoomDatabase and a coroutine
 * dispatcher carrying the IoDispatcher qualifier. The providers are stored once, through create()
 * or the constructor. On every call, get() reads both providers and forwards the values to
 * newInstance, which constructs a new helper each time.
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
public final class CommunityVisitDBHelperFactory implements Factory<CommunityVisitDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CommunityVisitDBHelperFactory(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.dbProvider = dbProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CommunityVisitDBHelper get() {
    return newInstance(dbProvider.get(), ioDispatcherProvider.get());
  }

  public static CommunityVisitDBHelperFactory create(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CommunityVisitDBHelperFactory(dbProvider, ioDispatcherProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build a helper without going through
   * any provider.
   */
  public static CommunityVisitDBHelper newInstance(WRoomDatabase db,
      CoroutineDispatcher ioDispatcher) {
    return new CommunityVisitDBHelper(db, ioDispatcher);
  }
}
