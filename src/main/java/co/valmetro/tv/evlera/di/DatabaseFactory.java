/*
 * Opens the app's WRoomDatabase from the application Context through
 * WTvAppModule.provideRoomDatabase. get() builds a new result on every call, so keeping a single
 * database instance depends on the component applying the Singleton scope recorded here.
 */
package co.valmetro.tv.evlera.di;

import android.content.Context;

import co.valmetro.evlera.data.database.WRoomDatabase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseFactory implements Factory<WRoomDatabase> {
  public final javax.inject.Provider<Context> contextProvider;

  public DatabaseFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WRoomDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseFactory create(javax.inject.Provider<Context> contextProvider) {
    return new DatabaseFactory(contextProvider);
  }

  public static WRoomDatabase provideDatabase(Context context) {
    // checkNotNullFromProvides turns a null database from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideRoomDatabase(context));
  }
}
