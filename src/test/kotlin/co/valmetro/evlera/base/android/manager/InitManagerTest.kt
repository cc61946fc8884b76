/*
 * Runs InitManager's start against a reflective ConnInfoManager, an InitRepository object and a
 * shadowed ConnectivityManager, with real encrypted preference storage. Both fakes append to
 * requests, so each test can check which steps ran and in what order; connInfoAnswer, initAnswer
 * and setNetwork make a chosen step fail. A test sets those switches, builds an InitManager with
 * manager(), and calls run(), which returns the error rather than throwing it. The fakes, prefs
 * and requests are shared by every manager a test builds, so state carries over between them.
 */
package co.valmetro.evlera.base.android.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import co.valmetro.evlera.base.android.globalbus.GlobalBus
import co.valmetro.evlera.base.android.prefs.DataStorePreference
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.prefs.get
import co.valmetro.evlera.base.android.util.AesUtil
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.android.util.RuntimeConfig
import co.valmetro.evlera.base.model.community.language.LanguageSet
import co.valmetro.evlera.base.model.init.InitStateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.lang.reflect.Proxy

/** The app start: InitManager's steps, in order, with what a failed step does to the next run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InitManagerTest {
    private lateinit var context: Context
    private lateinit var connectivity: ConnectivityManager
    private lateinit var prefs: DataStorePreference

    /** What each step was asked, in order. */
    private val requests = mutableListOf<String>()
    /**
     * What the fake reports from isInitialized; each requestConnInfo sets it to that request's
     * answer, so a failed request leaves it false and a later successful one sets it true.
     */
    private var connInfoReady = false
    private var connInfoAnswer = true
    /**
     * Called on each init request, so a test can swap in a failing flow before building a manager.
     */
    private var initAnswer: () -> Flow<InitStateResponse> = { flowOf(InitStateResponse(gcc = "KR")) }

    /**
     * Only isInitialized and requestConnInfo are answered; any other call throws
     * UnsupportedOperationException naming the method, so a test fails at once if InitManager uses
     * another member.
     */
    private val connInfoManager = Proxy.newProxyInstance(
        ConnInfoManager::class.java.classLoader, arrayOf(ConnInfoManager::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "isInitialized" -> connInfoReady
            "requestConnInfo" -> {
                requests += "connInfo"
                connInfoReady = connInfoAnswer
                flowOf(connInfoAnswer)
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as ConnInfoManager

    /**
     * logUserState emits nothing and the migration check always passes; only init is recorded.
     */
    private val repository = object : InitRepository {
        override suspend fun logUserState(): Flow<Unit> = emptyFlow()
        override suspend fun checkEvlera1Migration(context: Context): Flow<Boolean> = flowOf(true)
        override suspend fun init(userId: String?): Flow<InitStateResponse> {
            requests += "init"
            return initAnswer()
        }
    }

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        AppGlobals.buildConfig = AppConfig(false, false, false, false, true, "2.12.0", 1, "app", "TV", "id", "p", "d")
        AppGlobals.config = RuntimeConfig(AppGlobals.buildConfig, context)
        AppGlobals.globalBus = GlobalBus(CoroutineScope(Dispatchers.Unconfined))
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "init.preferences_pb") }
        prefs = DataStorePreference(store, AesUtil().apply { logger = LoggerImpl() }, Dispatchers.IO)
        AppGlobals.prefStorage = prefs
        connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Each test starts online, with the active network reporting Wi-Fi.
        setNetwork(up = true)
    }

    /**
     * Online gives the active network capabilities with a Wi-Fi transport; offline sets them to
     * null, which the offline test expects to fail the NETWORK step.
     */
    private fun setNetwork(up: Boolean) {
        val shadow = shadowOf(connectivity)
        if (up) {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadow.setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        } else {
            shadow.setNetworkCapabilities(connectivity.activeNetwork, null)
        }
    }

    /**
     * Each call builds a fresh LanguageSetManager whose repository emits no language sets.
     */
    private fun manager(): InitManager {
        val logger = LoggerImpl()
        val languageSets = LanguageSetManager(context, logger, prefs, object : LanguageSetRepository {
            override fun observe() = emptyFlow<LanguageSet>()
        })
        return InitManager(
            connInfoManager, prefs, NetworkManager(connectivity, logger), HmacManager(logger), repository,
            languageSets, logger
        )
    }

    /** The start's first result (the flow itself stays open: the stored gcc is observed). */
    private fun InitManager.run(): Throwable? = runBlocking {
        // first() stops collecting after the first element; any Throwable is returned, and null
        // means the start succeeded.
        try {
            requestInit(context).first()
            null
        } catch (e: Throwable) {
            e
        }
    }

    @Test
    fun requestInitRunsTheStepsOnceAndKeepsTheModel() {
        val initManager = manager()
        assertFalse(initManager.isInitialized())

        // Worked start: connInfo is requested, then init, and its gcc "KR" is kept in memory and
        // written under gccCode.
        assertEquals(null, initManager.run())
        assertEquals(listOf("connInfo", "init"), requests)
        assertTrue(initManager.isInitialized())
        assertEquals("KR", initManager.getGcc())
        assertEquals("KR", PreferenceKeys.gccCode.get(prefs))

        // Once everything passed, a second start asks nothing again.
        assertEquals(null, initManager.run())
        // requests is unchanged, so neither fake was called again.
        assertEquals(listOf("connInfo", "init"), requests)
    }

    @Test
    fun aFailedRequiredStepStopsTheStartAndIsRetriedAlone() {
        val initManager = manager()
        // requestConnInfo now emits false, which fails the CONN_INFO step with an InitException.
        connInfoAnswer = false

        val error = initManager.run()
        assertTrue(error is InitManager.InitException)
        assertEquals(InitManager.Step.CONN_INFO, (error as InitManager.InitException).step)
        // INIT_MODEL never ran after the failed step.
        assertEquals(listOf("connInfo"), requests)
        assertFalse(initManager.isInitialized())

        connInfoAnswer = true
        assertEquals(null, initManager.run())
        // The retry asks connInfo again and then init, so the list grows from one entry to three
        // and the manager is initialized.
        assertEquals(listOf("connInfo", "connInfo", "init"), requests)
        assertTrue(initManager.isInitialized())
    }

    @Test
    fun noNetworkFailsTheFirstStepAndAnInitErrorReachesTheCaller() {
        setNetwork(up = false)
        val offline = manager().run()
        assertEquals(InitManager.Step.NETWORK, (offline as InitManager.InitException).step)
        // The network check comes before any request, so an offline start asks neither fake.
        assertTrue(requests.isEmpty())

        setNetwork(up = true)
        // The init flow throws when collected; the test expects the caller to get an error with
        // that same message and the manager to stay uninitialized.
        initAnswer = { flow { throw IllegalStateException("init failed") } }
        val initManager = manager()
        val error = initManager.run() ?: return fail("the init error was swallowed")
        assertEquals("init failed", error.message)
        assertFalse(initManager.isInitialized())
    }
}
