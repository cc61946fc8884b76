/*
 * Dagger factory that constructs MomentViewDBHelper from a WRoomDatabase provider alone. Each
 * get() call resolves the database and passes it to newInstance, which returns a new helper. The
 * dependency carries no qualifier.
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
public final class WRoomDatabaseDaoFactory implements Factory<MomentViewDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  public WRoomDatabaseDaoFactory(Provider<WRoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MomentViewDBHelper get() {
    return newInstance(dbProvider.get());
  }

  public static WRoomDatabaseDaoFactory create(Provider<WRoomDatabase> dbProvider) {
    return new WRoomDatabaseDaoFactory(dbProvider);
  }

  /**
   * Lets callers holding a database build the helper directly.
   */
  public static MomentViewDBHelper newInstance(WRoomDatabase db) {
    return new MomentViewDBHelper(db);
  }
}
