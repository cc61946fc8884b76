/*
 * Dagger factory that builds LiveNoticeDBHelper from one WRoomDatabase provider. get() resolves
 * that provider per call and forwards the database to newInstance, yielding a new helper each
 * time. The dependency is unqualified.
 */
package co.valmetro.evlera.data.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WRoomDatabaseHelperFactory implements Factory<LiveNoticeDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  public WRoomDatabaseHelperFactory(Provider<WRoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LiveNoticeDBHelper get() {
    return newInstance(dbProvider.get());
  }

  public static WRoomDatabaseHelperFactory create(Provider<WRoomDatabase> dbProvider) {
    return new WRoomDatabaseHelperFactory(dbProvider);
  }

  /**
   * Static construction path for callers that already have the database in hand.
   */
  public static LiveNoticeDBHelper newInstance(WRoomDatabase db) {
    return new LiveNoticeDBHelper(db);
  }
}
