/*
 * Dagger factory that constructs a RecentSearchesStore from a single WRoomDatabase provider. get()
 * reads the provider on each call and passes the database to newInstance, so every request gets a
 * new store. No qualifier applies to its dependency.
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
public final class WRoomDatabaseCacheFactory implements Factory<RecentSearchesStore> {
  public final Provider<WRoomDatabase> dbProvider;

  public WRoomDatabaseCacheFactory(Provider<WRoomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RecentSearchesStore get() {
    return newInstance(dbProvider.get());
  }

  public static WRoomDatabaseCacheFactory create(Provider<WRoomDatabase> dbProvider) {
    return new WRoomDatabaseCacheFactory(dbProvider);
  }

  /**
   * Static, so a store can be built from an existing database with no provider.
   */
  public static RecentSearchesStore newInstance(WRoomDatabase db) {
    return new RecentSearchesStore(db);
  }
}
