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
public final class WatchedVideoDBHelperFactory implements h_2<WatchedVideoDBHelper> {
    public final c_2<WRoomDatabase> dbProvider;
    public final c_2<CoroutineDispatcher> dispatcherProvider;

    public WatchedVideoDBHelperFactory(c_2<WRoomDatabase> dbProvider, c_2<CoroutineDispatcher> dispatcherProvider) {
        this.dbProvider = dbProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static WatchedVideoDBHelperFactory create(c_2<WRoomDatabase> dbProvider, c_2<CoroutineDispatcher> dispatcherProvider) {
        return new WatchedVideoDBHelperFactory(dbProvider, dispatcherProvider);
    }

    /**
     * Argument order is database, then dispatcher. Keep it matched to the helper constructor.
     */
    public static WatchedVideoDBHelper newInstance(WRoomDatabase wRoomDatabase, CoroutineDispatcher coroutineDispatcher) {
        return new WatchedVideoDBHelper(wRoomDatabase, coroutineDispatcher);
    }

    @Override
    public WatchedVideoDBHelper get() {
        return newInstance(this.dbProvider.get(), this.dispatcherProvider.get());
    }
}
