package app.di.providers

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import co.valmetro.evlera.base.android.prefs.DataStorePreference
import co.valmetro.evlera.base.android.util.AesUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.di.IoDispatcher

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {
    /**
     * Keep a single declaration. Every access must share one DataStore for "evlera_prefs",
     * because two active DataStores on the same file in one process throw.
     */
    val Context.dataStore
            by preferencesDataStore("evlera_prefs")

    @Provides
    @Singleton
    fun providePreferenceStore(
        @ApplicationContext context: Context,
        aesUtil: AesUtil,
        @IoDispatcher dispatcher: CoroutineDispatcher,
    ): PreferenceStorage {
        // The application context keeps the process-wide store from holding an Activity.
        return DataStorePreference(context.dataStore, aesUtil, dispatcher)
    }
}
