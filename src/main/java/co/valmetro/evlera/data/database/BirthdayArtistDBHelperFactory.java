package co.valmetro.evlera.data.database;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import kotlinx.coroutines.CoroutineDispatcher;

import ly.c_2;

@e_2
@q_2("co.valmetro.evlera.base.di.IoDispatcher")
@r_2
public final class BirthdayArtistDBHelperFactory implements h_2<BirthdayArtistDBHelper> {
    public final c_2<WRoomDatabase> dbProvider;
    public final c_2<CoroutineDispatcher> ioDispatcherProvider;

    public BirthdayArtistDBHelperFactory(c_2<WRoomDatabase> dbProvider, c_2<CoroutineDispatcher> ioDispatcherProvider) {
        this.dbProvider = dbProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    public static BirthdayArtistDBHelperFactory create(c_2<WRoomDatabase> dbProvider, c_2<CoroutineDispatcher> ioDispatcherProvider) {
        return new BirthdayArtistDBHelperFactory(dbProvider, ioDispatcherProvider);
    }

    /**
     * Argument order is database, then dispatcher. Keep it matched to the helper constructor and
     * to get.
     */
    public static BirthdayArtistDBHelper newInstance(WRoomDatabase wRoomDatabase, CoroutineDispatcher coroutineDispatcher) {
        return new BirthdayArtistDBHelper(wRoomDatabase, coroutineDispatcher);
    }

    @Override
    public BirthdayArtistDBHelper get() {
        return newInstance(this.dbProvider.get(), this.ioDispatcherProvider.get());
    }
}
