package co.valmetro.evlera.data.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ly.c_2;

/**
 * Dagger factory that yields MomentViewDBHelper objects. It is unscoped and takes no qualifiers.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WRoomDatabaseDaoFactory implements Factory<MomentViewDBHelper> {
  public final c_2<WRoomDatabase> dbProvider;

  public WRoomDatabaseDaoFactory(c_2<WRoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MomentViewDBHelper get() {
    // Builds a new helper from the current value of the db field on every call.
    return newInstance(dbProvider.get());
  }

  public static WRoomDatabaseDaoFactory create(c_2<WRoomDatabase> dbProvider) {
    return new WRoomDatabaseDaoFactory(dbProvider);
  }

  public static MomentViewDBHelper newInstance(WRoomDatabase db) {
    return new MomentViewDBHelper(db);
  }
}
