/*
 * Dagger factory that produces BirthdayArtistDBHelper from the Room database and the IO
 * dispatcher. create wraps the two providers, and get() resolves them and delegates to
 * newInstance, which calls the constructor.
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
public final class BirthdayArtistDBHelperFactory implements Factory<BirthdayArtistDBHelper> {
    public final Provider<WRoomDatabase> dbProvider;
    public final Provider<CoroutineDispatcher> ioDispatcherProvider;

    /**
     * Providers are stored unresolved, and nothing is fetched until get() runs.
     */
    public BirthdayArtistDBHelperFactory(Provider<WRoomDatabase> dbProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        this.dbProvider = dbProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    public static BirthdayArtistDBHelperFactory create(Provider<WRoomDatabase> dbProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        return new BirthdayArtistDBHelperFactory(dbProvider, ioDispatcherProvider);
    }

    public static BirthdayArtistDBHelper newInstance(WRoomDatabase wRoomDatabase, CoroutineDispatcher coroutineDispatcher) {
        return new BirthdayArtistDBHelper(wRoomDatabase, coroutineDispatcher);
    }

    @Override
    public BirthdayArtistDBHelper get() {
        // The database and then the dispatcher are fetched and passed to a new helper on every
        // call.
        return newInstance(this.dbProvider.get(), this.ioDispatcherProvider.get());
    }
}
