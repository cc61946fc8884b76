package network

import android.util.Base64
import org.robolectric.RuntimeEnvironment
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ConnInfoManager
import co.valmetro.evlera.base.android.manager.HmacManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.android.util.RuntimeConfig
import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.api.api.config.Header
import co.valmetro.evlera.base.policy.PolicyUrls
import config.ApiConfig
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import java.lang.reflect.Proxy
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The api client's interceptors as EvleraApiClient chains them: host, headers, queries, HMAC. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InterceptorsTest {
    interface Service {
        @GET("/post/v1.0/posts")
        fun plain(): Call<String>

        @ApiConfig(defaultHeaders = [Header.UserAgent], defaultQuery = Enabled.False, hmac = Enabled.False)
        @GET("/post/v1.0/posts")
        fun bare(): Call<String>
    }

    private val context = RuntimeEnvironment.getApplication()
    private var sent: Request? = null
    private var loggedIn = true

    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, answers: Map<String, Any?>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answers[method.name] } as T

    private val account by lazy {
        fake(AccountManager::class.java, mapOf("getRefreshToken" to "refresh-1")).let { real ->
            Proxy.newProxyInstance(AccountManager::class.java.classLoader, arrayOf(AccountManager::class.java)) { _, m, a ->
                if (m.name == "isLoggedIn") loggedIn else m.invoke(real, *(a ?: emptyArray()))
            } as AccountManager
        }
    }
    private val policy = object : PolicyUrls {
        override fun getTermsUrl() = "device-7"
        override fun getPrivacyUrl() = "Wapp(tv)"
        override fun getMarketingUrl() = ""
    }
    private val storage = fake(PreferenceStorage::class.java, mapOf("getString" to ServiceLanguage.KR.name))
    private val hosts = fake(ConnInfoManager::class.java, mapOf("getNetworkType" to "http://127.0.0.1:18080/", "getDeviceModel" to "http://127.0.0.1:18080/", "getManufacturer" to "tvApp/wevapp/"))

    @Before
    fun setUp() {
        AppGlobals.buildConfig = AppConfig(false, false, false, false, true, "2.12.0", 1, "app", "TV", "app-id-9", "prod-key", "dev-key")
        AppGlobals.config = RuntimeConfig(AppGlobals.buildConfig, context)
    }

    private fun service(vararg interceptors: Interceptor): Service {
        val client = OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("ok".toResponseBody("text/plain".toMediaType())).build()
            }.build()
        return Retrofit.Builder().baseUrl("https://global.apis.naver.com/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create()).build().create(Service::class.java)
    }

    @Test
    fun headersFollowTheClientConfigUnlessTheMethodNamesItsOwn() {
        val api = service(HeaderInterceptor(context, arrayOf(Header.UserAgent, Header.Cookie, Header.DeviceId), account, policy))
        api.plain().execute()
        assertEquals("Wapp(tv)", sent!!.header("User-Agent"))
        assertEquals("Bearer refresh-1", sent!!.header("Authorization"))
        assertEquals("device-7", sent!!.header("WEV-device-Id"))

        loggedIn = false
        api.plain().execute()
        assertNull(sent!!.header("Authorization"))

        loggedIn = true
        api.bare().execute()
        assertEquals("Wapp(tv)", sent!!.header("User-Agent"))
        assertNull(sent!!.header("Authorization"))
        assertNull(sent!!.header("WEV-device-Id"))
    }

    @Test
    fun defaultQueriesCarryAppIdPlatformAndLanguage() {
        val languages = ServiceLanguageManager(LoggerImpl(), storage, Dispatchers.Unconfined)
        val api = service(QueryInterceptor(Enabled.True, Enabled.True, languages))
        api.plain().execute()
        val url = sent!!.url
        assertEquals("app-id-9", url.queryParameter("appId"))
        assertEquals("true", url.queryParameter("debugMessage"))
        assertEquals("TV", url.queryParameter("platform"))
        assertEquals("ko", url.queryParameter("language"))

        api.bare().execute()
        assertNull(sent!!.url.queryParameter("platform"))
    }

    @Test
    fun hmacSignsTheUrlWithTheBuildsKeyAndMsgpad() {
        val api = service(HmacInterceptor(HmacManager(LoggerImpl()), Enabled.True))
        api.plain().execute()
        val url = sent!!.url
        val msgpad = url.queryParameter("msgpad")!!
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("dev-key".toByteArray(), "HmacSHA1")) }
        val expected = Base64.encodeToString(mac.doFinal(("https://global.apis.naver.com/post/v1.0/posts" + msgpad).toByteArray()), Base64.NO_WRAP)
        assertEquals(expected, url.queryParameter("md"))

        api.bare().execute()
        assertNull(sent!!.url.queryParameter("md"))
    }

    @Test
    fun gatewayHostIsRewrittenToTheChosenHostWithTheGatewayPath() {
        service(HostInterceptor(context, hosts)).plain().execute()
        assertEquals("127.0.0.1", sent!!.url.host)
        assertEquals("/tvApp/wevapp/post/v1.0/posts", sent!!.url.encodedPath)
    }
}
