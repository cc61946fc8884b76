package co.valmetro.tv.evlera.di

import android.content.Context
import app.di.providers.DataStoreModule
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.AesUtil
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.di.WTvPreferenceStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The TV app's own preference storage, tagged WTvPreferenceStorage (AuthManagerFactory asks for
 * it): a separate scoped instance over the app's one "evlera_prefs" DataStore.
 */
@Module
@InstallIn(SingletonComponent::class)
object WTvPreferenceStorageModule {
    @Provides
    @Singleton
    @WTvPreferenceStorage
    fun providePreferenceStorage(
        @ApplicationContext context: Context,
        aesUtil: AesUtil,
        @IoDispatcher dispatcher: CoroutineDispatcher,
    ): PreferenceStorage = DataStoreModule.providePreferenceStore(context, aesUtil, dispatcher)
}
