/*
 * Dagger factory whose product is BillingDBHelper, built from the Room database alone; the empty
 * qualifier metadata shows that no qualifier applies.
 */
package co.valmetro.evlera.data.database;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DbHelperFactory implements Factory<BillingDBHelper> {
    public final Provider<WRoomDatabase> dbProvider;

    public DbHelperFactory(Provider<WRoomDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static DbHelperFactory create(Provider<WRoomDatabase> dbProvider) {
        return new DbHelperFactory(dbProvider);
    }

    public static BillingDBHelper newInstance(WRoomDatabase wRoomDatabase) {
        return new BillingDBHelper(wRoomDatabase);
    }

    @Override
    public BillingDBHelper get() {
        // A new BillingDBHelper is made on each call from whatever database the provider returns.
        return newInstance(this.dbProvider.get());
    }
}
