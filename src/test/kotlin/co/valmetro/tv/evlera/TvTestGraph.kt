package co.valmetro.tv.evlera

import android.net.ConnectivityManager
import android.os.Looper
import app.di.providers.CoroutineModule
import backend.StubBackend
import co.valmetro.evlera.base.android.manager.InitManager
import co.valmetro.evlera.base.android.manager.LanguageSetManager
import co.valmetro.evlera.common.shared.watchhistory.WatchedVideoManagerImpl
import co.valmetro.evlera.data.database.LiveNoticeDBHelper
import co.valmetro.evlera.data.database.WRoomDatabase
import co.valmetro.evlera.data.database.WatchedVideoDBHelper
import co.valmetro.evlera.data.repository.InitRepositoryImpl
import co.valmetro.evlera.data.repository.LanguageSetRepositoryImpl
import co.valmetro.evlera.data.repository.PlaybackRepositoryImpl
import app.api.EvleraApiClient
import app.api.factory.ApiComponent
import co.valmetro.evlera.base.android.manager.ConnInfoCache
import co.valmetro.evlera.base.android.manager.HmacManager
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.util.AesUtil
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.android.util.RuntimeConfig
import co.valmetro.evlera.base.api.manager.ConnInfoManagerImpl
import co.valmetro.evlera.base.policy.PolicyUrls
import co.valmetro.evlera.data.repository.AuthRepositoryImpl
import co.valmetro.tv.evlera.data.repository.WTvLoginRepository
import co.valmetro.tv.evlera.di.WTvPreferenceStorageModule
import co.valmetro.tv.evlera.managerImpl.WTvAuthManagerImpl
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.TokenStoreImpl

/**
 * The singleton pieces of the TV app's graph that the job tests need, joined as
 * DaggerApplicationComponent joins them (account manager over a provider of UserApi, the API client
 * over that account manager); the component itself waits for the player SDK. The hosts follow the
 * `evlera.server` setting, which StubBackend.start() sets.
 */
class TvTestGraph {
    val context = RuntimeEnvironment.getApplication()
    init {
        AppGlobals.buildConfig = AppConfig(false, false, false, false, false, "2.12.0", 1, "app", "TV", "app-id-9", "prod-key", "dev-key")
        AppGlobals.config = RuntimeConfig(AppGlobals.buildConfig, context)
    }
    val logger = LoggerImpl()
    private val aesUtil = AesUtil().also { it.logger = logger }
    val preferenceStorage = WTvPreferenceStorageModule.providePreferenceStorage(context, aesUtil, Dispatchers.IO)
    val apis = ApiComponent()
    val authRepository = AuthRepositoryImpl().also { it.lazyUserProvider = javax.inject.Provider { apis.userApi(client) } }
    val authManager = WTvAuthManagerImpl(preferenceStorage, context, authRepository, logger)
    // The graph's policy.PolicyManager exists nowhere; these are the values its callers read.
    private val policy = object : PolicyUrls {
        override fun getTermsUrl() = "device-1"
        override fun getPrivacyUrl() = "Wapp(tv)"
        override fun getMarketingUrl() = ""
    }
    private val languages = ServiceLanguageManager(logger, preferenceStorage, Dispatchers.IO)
    private val network = NetworkManager(context.getSystemService(ConnectivityManager::class.java), logger)
    private val hosts by lazy {
        ConnInfoManagerImpl(ConnInfoCache(context, aesUtil, preferenceStorage, Dispatchers.IO, logger),
            Dispatchers.IO, logger, languages, network, policy, authManager, preferenceStorage)
    }
    val client: EvleraApiClient by lazy { EvleraApiClient(context, HmacManager(logger), authManager, policy, hosts, languages) }

    val database by lazy { WRoomDatabase.getInstance(context) }
    val watchedVideoManager by lazy {
        WatchedVideoManagerImpl(CoroutineModule.provideApplicationScope(Dispatchers.Default),
            WatchedVideoDBHelper(database, Dispatchers.IO), logger)
    }
    val playbackRepository by lazy {
        val tokens = TokenStoreImpl(context)
        val init = InitManager(hosts, preferenceStorage, network, HmacManager(logger),
            InitRepositoryImpl(apis.initApi(client), Dispatchers.IO, logger, authManager, preferenceStorage, tokens),
            LanguageSetManager(context, logger, preferenceStorage, LanguageSetRepositoryImpl(apis.envApi(client))), logger)
        PlaybackRepositoryImpl(apis.postApi(client), apis.videoApi(client), apis.mediaApi(client), apis.cVideoApi(client),
            apis.eventHistoryApi(client), init, watchedVideoManager, LiveNoticeDBHelper(database),
            WatchedVideoDBHelper(database, Dispatchers.IO), tokens)
    }

    /** Signs in as the QR login does: a code issued, confirmed by the stand-in, its polled token handed to the account manager. */
    fun signIn(backend: StubBackend) {
        val loginApi = apis.loginApi(client)
        val issued = loginApi.requestLoginInfo(WTvLoginRepository.LOGIN_INFO_PATH).execute().body()!!
        backend.confirmLogin()
        runBlocking { authManager.loginWithTv(loginApi.requestCheckLogin(issued.pollingUrl).execute().body()!!).first() }
    }

    companion object {
        /** Runs the main looper (the view models' scope) until [value] is accepted, for up to 30 s of its time and 30 s of real time (the stand-in answers on its own threads). */
        fun <T> awaitMain(value: () -> T, accept: (T) -> Boolean): T {
            repeat(600) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                value().let { if (accept(it)) return it }
                Thread.sleep(50)
            }
            fail("value stayed ${value()}")
            throw AssertionError()
        }
    }
}
