/*
 * Supplies the app's coroutine dispatchers and scopes to Hilt, each under its own qualifier. The
 * application scope is built from the default dispatcher binding, so replacing that binding also
 * moves the scope's work.
 */
package app.di.providers

import co.valmetro.evlera.base.di.CoroutineScopeHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import co.valmetro.evlera.base.di.ApplicationScope
import co.valmetro.evlera.base.di.DefaultDispatcher
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.di.MainDispatcher
import co.valmetro.evlera.base.di.MainImmediateScope

@Module
@InstallIn(SingletonComponent::class)
object CoroutineModule {
    @Provides
    @Singleton
    @ApplicationScope
    fun provideApplicationScope(
        @DefaultDispatcher defaultDispatcher: CoroutineDispatcher,
    ): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings or the scope; as a
        // singleton this scope is shared, and nothing here cancels it.
        return CoroutineScope(SupervisorJob() + defaultDispatcher)
    }

    @Provides
    @MainImmediateScope
    fun provideScopeHolder(): CoroutineScopeHolder {
        // Unscoped, so each injection gets a new holder with its own job; Main.immediate runs at
        // once when already on the main thread.
        return CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main.immediate)
    }

    @Provides
    @DefaultDispatcher
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * The IoDispatcher binding supplies Dispatchers.IO, which DataStoreModule passes to the
     * preference store.
     */
    @Provides
    @IoDispatcher
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @MainDispatcher
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

}
