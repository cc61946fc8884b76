/*
 * Supplies the app-wide DeepLinkCache through Hilt. The singleton component builds it once, from
 * the shared PreferenceStorage and the coroutine dispatcher qualified by IoDispatcher, and every
 * later injection receives that same instance.
 */
package app.di

import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.data.cache.DeepLinkCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
@InstallIn(SingletonComponent::class)
object DeepLinkCacheModule {

    /**
     * One shared DeepLinkCache, built with the IO dispatcher tagged by IoDispatcher.
     */
    @Singleton
    @Provides
    fun provideDeepLinkCache(
        preference: PreferenceStorage,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): DeepLinkCache {
        return DeepLinkCache(preference, ioDispatcher)
    }

}
