/*
 * Wires the app's bindings into Hilt's singleton component. Each @Provides method maps an
 * interface or framework type to a concrete instance, and Dagger fills its parameters from other
 * bindings here or elsewhere. Several providers chain together: PlayerSourceLoader feeds
 * WTvPlayerConfiguration, ActivityChecker feeds the monitor bound as ApplicationBootstrapper, and
 * Logger goes into several managers. Methods marked @Singleton yield one instance per component,
 * while unmarked ones build a new object on every injection. Dagger decides the call order from
 * this dependency graph, not from the order of the methods.
 */
package co.valmetro.tv.evlera.di

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import co.valmetro.tv.evlera.managerImpl.NoOpActivityHandler
import co.valmetro.tv.evlera.managerImpl.NoOpManager
import co.valmetro.tv.evlera.managerImpl.WTvAuthManagerImpl
import co.valmetro.tv.evlera.ui.playback.prismplayer.WTvPlayerConfiguration
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ActivityChecker
import co.valmetro.evlera.base.android.manager.ApplicationBootstrapper
import co.valmetro.evlera.base.android.manager.InitManager
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.PushManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.manager.TokenStore
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.android.util.MediaTimeFormatter
import co.valmetro.evlera.base.api.service.NotiApi
import co.valmetro.evlera.data.database.WRoomDatabase
import co.valmetro.evlera.player.loader.PlayerSourceLoader
import com.naver.prismplayer.ui.utils.TimeFormatter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import core.LiveNoticeSource
import co.valmetro.evlera.base.android.util.Logger
import monitor.BroadcastMonitorImpl
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.di.WTvPreferenceStorage
import co.valmetro.evlera.base.di.ApplicationScope
import co.valmetro.evlera.data.repository.AuthRepository
import co.valmetro.evlera.data.repository.LivePlayRepository
import store.TokenStoreImpl

@Module
@InstallIn(SingletonComponent::class)
object WTvAppModule {

    /**
     * This provider is unscoped, so the configuration is read from the application context on each
     * injection rather than stored once.
     */
    @Provides
    fun provideConfiguration(
        @ApplicationContext context: Context,
    ): Configuration {
        return context.resources.configuration
    }

    @Provides
    fun providePlayerConfiguration(
        @ApplicationContext context: Context,
        playerManager: VideoPlaybackController,
        watchedVideoManager: SyncScheduler,
        playerLoader: PlayerSourceLoader,
        initManager: InitManager,
        authManager: AccountManager,
        @ApplicationScope coroutineScope: CoroutineScope,
    ): WTvPlayerConfiguration {
        // The loader comes from providePlayerSourceLoader, which is unscoped, so each
        // configuration gets its own PlayerSourceLoader and shares the application scope.
        return WTvPlayerConfiguration(
            appContext = context,
            playerManager = playerManager,
            watchedVideoManager = watchedVideoManager,
            defaultMediaLoader = playerLoader,
            authManager = authManager,
            initManager = initManager,
            coroutineScope = coroutineScope,
        )
    }

    @Provides
    fun providePlayerSourceLoader(
        logger: Logger,
        repo: LivePlayRepository,
        @ApplicationScope scope: CoroutineScope,
    ): PlayerSourceLoader {
        return PlayerSourceLoader(logger, repo, scope)
    }

    /**
     * The qualifier selects the WTvPreferenceStorage binding, which is separate from the
     * unqualified PreferenceStorage other providers here receive; as a singleton, every consumer
     * shares one auth manager.
     */
    @Provides
    @Singleton
    fun provideAuthManager(
        @WTvPreferenceStorage preference: PreferenceStorage,
        @ApplicationContext context: Context,
        authRepository: AuthRepository,
        logger: Logger,
    ): AccountManager {
        return WTvAuthManagerImpl(preference, context, authRepository, logger)
    }

    /**
     * ActivityChecker is unscoped, so this singleton keeps the one NoOpActivityHandler created
     * when it is first built.
     */
    @Provides
    @Singleton
    fun provideBroadcastMonitor(manager: ActivityChecker): ApplicationBootstrapper {
        return BroadcastMonitorImpl(manager)
    }


    @Provides
    @Singleton
    fun provideNetworkChecker(@ApplicationContext context: Context): TokenStore {
        return TokenStoreImpl(context)
    }

    @Provides
    @Singleton
    fun provideNetworkManager(
        @ApplicationContext context: Context,
        logger: Logger
    ): NetworkManager {
        // The as-cast requires a ConnectivityManager; a null or different service throws while the
        // graph is built.
        val manager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return NetworkManager(manager, logger)
    }

    @Provides
    @Singleton
    fun providePushManager(
        @ApplicationContext context: Context,
        authManager: AccountManager,
        preference: PreferenceStorage,
        notiApi: NotiApi,
        logger: Logger,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        languageManager: ServiceLanguageManager,
        broadcastMonitor: ApplicationBootstrapper,
    ): PushManager {
        return NoOpManager()
    }

    @Provides
    @Singleton
    fun provideRoomDatabase(
        @ApplicationContext context: Context
    ): WRoomDatabase {
        return WRoomDatabase.getInstance(context)
    }

    /**
     * The constructor takes logger before preference, the reverse of this parameter list.
     */
    @Provides
    @Singleton
    fun provideServiceLanguageManager(
        preference: PreferenceStorage,
        logger: Logger,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): ServiceLanguageManager {
        return ServiceLanguageManager(logger, preference, ioDispatcher)
    }

    @Provides
    @Singleton
    fun provideLogWrapper(): LiveNoticeSource {
        // The LiveNoticeSource binding is filled by a MediaTimeFormatter wrapping a new
        // TimeFormatter from the player UI library.
        return MediaTimeFormatter(TimeFormatter())
    }

    /**
     * This provider is unscoped, so each injection point gets a new NoOpActivityHandler.
     */
    @Provides
    fun provideBroadcastManager(): ActivityChecker {
        return NoOpActivityHandler()
    }

    @Provides
    @Singleton
    fun provideLogger(): Logger {
        // apply runs initOnce on the new instance before Dagger hands it out, and @Singleton
        // limits that to one call per component.
        return LoggerImpl().apply { initOnce() }
    }
}
