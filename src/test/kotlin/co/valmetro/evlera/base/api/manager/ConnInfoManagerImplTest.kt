package co.valmetro.evlera.base.api.manager

import android.app.Application
import android.net.ConnectivityManager
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ConnInfoCache
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.AesUtil
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.android.util.RuntimeConfig
import co.valmetro.evlera.base.policy.PolicyUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Each environment's pages are on that environment's own host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class ConnInfoManagerImplTest {

    @Test
    fun stageAndQaConfigsGetTheirOwnEventLinksPage() {
        val context = RuntimeEnvironment.getApplication()
        // Any method returning a primitive boolean answers false; every other method returns its
        // second argument, or null when it has fewer than two.
        val answers = { type: Class<*> -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a ->
            if (m.returnType == Boolean::class.javaPrimitiveType) false else a?.getOrNull(1) } }
        val storage = answers(PreferenceStorage::class.java) as PreferenceStorage
        // A local build runs in stage mode, a develop build in QA mode.
        val runIn = { isDevelop: Boolean, isLocal: Boolean ->
            AppGlobals.config = RuntimeConfig(AppConfig(false, false, isDevelop, isLocal, false, "2.12.0", 1, "app", "TV", "app-id-9", "prod-key", "dev-key"), context)
        }
        // Sets a local build before the manager is built, since the manager is built while that
        // config is in place.
        runIn(false, true)
        val logger = LoggerImpl()
        // Unconfined dispatchers make coroutines started by the cache, the language manager and
        // the host manager run in the test thread until they first suspend.
        val hosts = ConnInfoManagerImpl(ConnInfoCache(context, AesUtil(), storage, Dispatchers.Unconfined, logger),
            Dispatchers.Unconfined, logger, ServiceLanguageManager(logger, storage, Dispatchers.Unconfined),
            NetworkManager(context.getSystemService(ConnectivityManager::class.java), logger),
            answers(PolicyUrls::class.java) as PolicyUrls, answers(AccountManager::class.java) as AccountManager, storage)
        assertEquals("https://faneventweb-stage.appdev.example/links?a=all", hosts.sessionKey)
        // Switches the same manager to a develop build; the next read is expected to return the QA
        // host.
        runIn(true, false)
        assertEquals("https://faneventweb-qa.appdev.example/links?a=all", hosts.sessionKey)
    }
}
