package co.valmetro.evlera.data.database;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import kotlinx.coroutines.CoroutineDispatcher;

import logging.Logger;

import ly.c_2;

@e_2
@q_2("co.valmetro.evlera.base.di.IoDispatcher")
@r_2
public final class BlockUserDBHelperFactory implements h_2<BlockUserDBHelper> {
    public final c_2<WRoomDatabase> dbProvider;
    public final c_2<CoroutineDispatcher> ioDispatcherProvider;
    public final c_2<Logger> loggerProvider;

    public BlockUserDBHelperFactory(c_2<WRoomDatabase> dbProvider, c_2<CoroutineDispatcher> ioDispatcherProvider, c_2<Logger> loggerProvider) {
        this.dbProvider = dbProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Returns a new factory on each call. Nothing is cached between calls.
     */
    public static BlockUserDBHelperFactory create(c_2<WRoomDatabase> dbProvider, c_2<CoroutineDispatcher> ioDispatcherProvider, c_2<Logger> loggerProvider) {
        return new BlockUserDBHelperFactory(dbProvider, ioDispatcherProvider, loggerProvider);
    }

    /**
     * Argument order is database, dispatcher, logger, the same order that get passes them.
     */
    public static BlockUserDBHelper newInstance(WRoomDatabase wRoomDatabase, CoroutineDispatcher coroutineDispatcher, Logger logger) {
        return new BlockUserDBHelper(wRoomDatabase, coroutineDispatcher, logger);
    }

    @Override
    public BlockUserDBHelper get() {
        return newInstance(this.dbProvider.get(), this.ioDispatcherProvider.get(), this.loggerProvider.get());
    }
}
