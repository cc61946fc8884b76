package co.valmetro.evlera.data.database;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import ly.c_2;

@e_2
@q_2
@r_2
public final class DbHelperFactory implements h_2<BillingDBHelper> {
    public final c_2<WRoomDatabase> dbProvider;

    public DbHelperFactory(c_2<WRoomDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static DbHelperFactory create(c_2<WRoomDatabase> dbProvider) {
        return new DbHelperFactory(dbProvider);
    }

    public static BillingDBHelper newInstance(WRoomDatabase wRoomDatabase) {
        return new BillingDBHelper(wRoomDatabase);
    }

    @Override
    public BillingDBHelper get() {
        return newInstance(this.dbProvider.get());
    }
}
