/*
 * Tests how ResponseValidator turns failed Retrofit responses into the app's exceptions, and the
 * call-to-flow helpers built on it, without touching the network. A Retrofit service runs through
 * an OkHttp interceptor that answers each call by taking the next entry from answers, so a test
 * must queue its answers in the order its calls consume them. setUp fills AppGlobals (build and
 * runtime config, global bus, encrypted preference store) because the validator reads them: the
 * gateway case stores a flag, and the expired-login case posts on the bus. The calls counter lets
 * the retry cases check how many attempts ran.
 */
package api.response

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import auth.login.LoginExpiredState
import co.valmetro.evlera.base.android.globalbus.GlobalBus
import co.valmetro.evlera.base.android.prefs.DataStorePreference
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.prefs.get
import co.valmetro.evlera.base.android.util.AesUtil
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.android.util.RuntimeConfig
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.api.extensions.executeAndEmit
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.exception.ApiGatewayException
import co.valmetro.evlera.base.model.response.exception.NoNetworkException
import co.valmetro.evlera.base.model.response.exception.WApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import java.io.File
import java.io.IOException
import java.net.ConnectException

/** How failed calls become the app's exceptions, and the call-to-flow helpers built on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResponseValidatorTest {
    /**
     * One GET endpoint whose body comes back as a raw String through the scalars converter, so
     * each test sees exactly the text it queued.
     */
    interface Service {
        @GET("/post/v1.0/posts")
        fun posts(): Call<String>
    }

    /** Each call takes the next answer: an HTTP code with a body, or an IOException to throw. */
    private val answers = ArrayDeque<Any>()
    /**
     * Counts every pass through the interceptor, including those that throw; tests reset it to 0
     * before a case they count.
     */
    private var calls = 0

    /**
     * The interceptor never calls chain.proceed, so no request leaves the process; removeFirst
     * throws NoSuchElementException if a test queued fewer answers than it makes calls.
     */
    private val service: Service by lazy {
        // A queued IOException is thrown as the call's failure, a queued Response is rebuilt for
        // the current request with an "ok" body while keeping its network or cache markers, and
        // anything else must be a Pair of Int code and String body.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            calls++
            when (val answer = answers.removeFirst()) {
                is IOException -> throw answer
                is Response -> answer.newBuilder().request(chain.request()).body("ok".toResponseBody()).build()
                else -> {
                    // The casts fail with ClassCastException if a test queues a Pair of other
                    // types.
                    val (code, body) = answer as Pair<*, *>
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code as Int).message("m")
                        .body((body as String).toResponseBody("application/json".toMediaType())).build()
                }
            }
        }.build()
        // The base URL only has to be well formed, since the interceptor answers before any
        // connection is made.
        Retrofit.Builder().baseUrl("http://127.0.0.1:18080/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create()).build().create(Service::class.java)
    }

    /**
     * Unconfined runs the bus listener in the caller's thread until it first suspends, so the
     * listener started in the expired-login test is collecting before the failing call is made.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        AppGlobals.buildConfig = AppConfig(false, false, false, false, true, "2.12.0", 1, "app", "TV", "id", "p", "d")
        AppGlobals.config = RuntimeConfig(AppGlobals.buildConfig, context)
        AppGlobals.globalBus = GlobalBus(scope)
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "test.preferences_pb") }
        AppGlobals.prefStorage = DataStorePreference(store, AesUtil().apply { logger = LoggerImpl() }, Dispatchers.IO)
    }

    /**
     * Queues one code and body, executes the call synchronously and returns the exception
     * toApiException builds from the response; in the debug-build case the conversion throws
     * instead of returning.
     */
    private fun failure(code: Int, body: String): Throwable {
        answers.add(code to body)
        return ResponseValidator.toApiException(service.posts().execute())
    }

    @Test
    fun errorBodiesBecomeTheAppsExceptions() {
        // A body with errorCode and message becomes a WApiException carrying the HTTP status and
        // the parsed error code.
        val api = failure(400, """{"errorCode":"post_700","message":"no post"}""")
        assertTrue(api is WApiException)
        assertEquals(400, (api as WApiException).httpStatusCode)
        assertEquals("post_700", api.apiError.errorCode)

        // A body with errorCode and errorMessage becomes an ApiGatewayException instead;
        // converting this one also sets needHmacTimeSync in the preference store, which the test
        // reads back.
        val gateway = failure(401, """{"errorCode":"025","errorMessage":"time out of range"}""")
        assertTrue(gateway is ApiGatewayException)
        assertEquals("025", (gateway as ApiGatewayException).errorCode)
        assertEquals(401, gateway.httpStatusCode)
        assertTrue(PreferenceKeys.needHmacTimeSync.get(AppGlobals.prefStorage))

        // Bodies that fit neither shape stay Retrofit's HttpException: plain text, and JSON with
        // an empty errorCode.
        assertTrue(failure(500, "not json") is HttpException)
        assertTrue(failure(500, """{"errorCode":""}""") is HttpException)
    }

    @Test
    fun aGatewayTimeLimitErrorFailsLoudlyInADebugOrTestBuild() {
        // Same config but with the first flag true; with it, the gateway body that returned an
        // ApiGatewayException above makes toApiException throw with a message starting
        // APIGW_EXCEED_TIME_LIMIT.
        val debug = AppConfig(true, false, false, false, true, "2.12.0", 1, "app", "TV", "id", "p", "d")
        AppGlobals.config = RuntimeConfig(debug, RuntimeEnvironment.getApplication())
        val thrown = runCatching { failure(401, """{"errorCode":"025","errorMessage":"time out of range"}""") }
        assertTrue(thrown.exceptionOrNull()?.message.orEmpty().startsWith("APIGW_EXCEED_TIME_LIMIT"))
    }

    @Test
    fun anExpiredLoginIsAnnouncedOnTheBus() = runBlocking {
        // The listener starts before the failure so the event is not posted before anyone
        // collects; yield gives it a turn to reach first().
        val heard = scope.async { AppGlobals.globalBus.events.first() }
        yield()
        // An account_401 error is still returned as a WApiException, and it also posts a
        // LoginExpiredState carrying the 401 on the global bus.
        val error = failure(401, """{"errorCode":"account_401","message":"expired"}""")
        assertTrue(error is WApiException)
        assertEquals(401, (heard.await() as LoginExpiredState).code)
    }

    @Test
    fun connectionFailuresBecomeNoNetwork() {
        // Only a ConnectException becomes NoNetworkException; any other IOException comes back as
        // the same instance.
        assertTrue(ResponseValidator.mapNetworkError(ConnectException()) is NoNetworkException)
        val other = IOException("reset")
        assertEquals(other, ResponseValidator.mapNetworkError(other))
    }

    @Test
    fun callsBecomeFlowsOfResultsAndRetryOnlyWhatMayPass() = runBlocking {
        // A 200 is emitted as Result.Success with the raw body, and a 404 with an error body as
        // Result.Error wrapping a WApiException; neither is thrown.
        answers.add(200 to "[1,2]")
        assertEquals("[1,2]", (service.posts().executeToFlow().first() as Result.Success).data)

        answers.add(404 to """{"errorCode":"post_404","message":"gone"}""")
        assertTrue((service.posts().executeToFlow().first() as Result.Error).throwable is WApiException)

        calls = 0
        // Worked retry: with maxAttempts 2, the first attempt throws the queued IOException and
        // the second gets the 200, so calls ends at 2.
        answers.add(IOException("timeout")); answers.add(200 to "ok")
        assertEquals("ok", (service.posts().executeToFlow(maxAttempts = 2).first() as Result.Success).data)
        assertEquals(2, calls)

        calls = 0
        // With maxAttempts 1 a refused connection is tried once and emitted as Result.Error,
        // already mapped to NoNetworkException.
        answers.add(ConnectException("refused"))
        val refused = service.posts().executeToFlow(maxAttempts = 1).first() as Result.Error
        assertTrue(refused.throwable is NoNetworkException)
        assertEquals(1, calls)

        // asFlow, unlike executeToFlow, throws the mapped WApiException out of first() instead of
        // emitting Result.Error.
        answers.add(400 to """{"errorCode":"post_700"}""")
        val thrown = runCatching { service.posts().asFlow().first() }.exceptionOrNull()
        assertTrue(thrown is WApiException)
    }

    @Test
    fun theEmittingHelperFlagsANetworkAnswerAsNetworkAndACachedOneAsCache() = runBlocking {
        // The response has no body of its own; the interceptor gives it one. A copy marked with a
        // network response emits responseModified true, and a copy marked with a cache response
        // emits false.
        val plain = Response.Builder().request(okhttp3.Request.Builder().url("http://127.0.0.1:18080/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("m").build()
        answers.add(plain.newBuilder().networkResponse(plain).build())
        assertTrue((flow { executeAndEmit(service.posts(), 1) { false } }.first() as Result.Success).responseModified)
        answers.add(plain.newBuilder().cacheResponse(plain).build())
        assertFalse((flow { executeAndEmit(service.posts(), 1) { false } }.first() as Result.Success).responseModified)
    }
}
