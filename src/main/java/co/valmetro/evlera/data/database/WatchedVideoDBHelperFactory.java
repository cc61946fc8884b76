/*
 * Dagger factory for WatchedVideoDBHelper that pairs the Room database with the IO-qualified
 * dispatcher, held here as dispatcherProvider. Each get() builds a new helper from freshly
 * resolved providers.
 */
package co.valmetro.evlera.data.database;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class WatchedVideoDBHelperFactory implements Factory<WatchedVideoDBHelper> {
    public final Provider<WRoomDatabase> dbProvider;
    /**
     * This is the only dispatcher dependency, so the IoDispatcher qualifier in the metadata
     * applies to it.
     */
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public WatchedVideoDBHelperFactory(Provider<WRoomDatabase> dbProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.dbProvider = dbProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static WatchedVideoDBHelperFactory create(Provider<WRoomDatabase> dbProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        return new WatchedVideoDBHelperFactory(dbProvider, dispatcherProvider);
    }

    /**
     * Direct construction path for callers holding ready values rather than providers.
     */
    public static WatchedVideoDBHelper newInstance(WRoomDatabase wRoomDatabase, CoroutineDispatcher coroutineDispatcher) {
        return new WatchedVideoDBHelper(wRoomDatabase, coroutineDispatcher);
    }

    @Override
    public WatchedVideoDBHelper get() {
        return newInstance(this.dbProvider.get(), this.dispatcherProvider.get());
    }
}
