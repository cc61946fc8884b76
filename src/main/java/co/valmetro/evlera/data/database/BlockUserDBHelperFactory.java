/*
 * Dagger factory that builds BlockUserDBHelper from three dependencies: the Room database, the IO
 * dispatcher and a Logger. The providers are held unresolved and read only inside get(), which
 * constructs a new helper each time; newInstance does the same construction from ready values.
 */
package co.valmetro.evlera.data.database;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class BlockUserDBHelperFactory implements Factory<BlockUserDBHelper> {
    public final Provider<WRoomDatabase> dbProvider;
    public final Provider<CoroutineDispatcher> ioDispatcherProvider;
    /**
     * Third dependency; unlike the dispatcher it carries no qualifier in the metadata.
     */
    public final Provider<Logger> loggerProvider;

    public BlockUserDBHelperFactory(Provider<WRoomDatabase> dbProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider) {
        this.dbProvider = dbProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.loggerProvider = loggerProvider;
    }

    public static BlockUserDBHelperFactory create(Provider<WRoomDatabase> dbProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider) {
        return new BlockUserDBHelperFactory(dbProvider, ioDispatcherProvider, loggerProvider);
    }

    public static BlockUserDBHelper newInstance(WRoomDatabase wRoomDatabase, CoroutineDispatcher coroutineDispatcher, Logger logger) {
        return new BlockUserDBHelper(wRoomDatabase, coroutineDispatcher, logger);
    }

    @Override
    public BlockUserDBHelper get() {
        // Providers are read in constructor order: database, dispatcher, logger.
        return newInstance(this.dbProvider.get(), this.ioDispatcherProvider.get(), this.loggerProvider.get());
    }
}
