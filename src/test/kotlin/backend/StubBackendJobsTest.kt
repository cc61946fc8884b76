package backend

import android.app.Application
import android.net.ConnectivityManager
import app.api.ClientConfigFactory
import app.api.factory.ApiComponent
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ConnInfoCache
import co.valmetro.evlera.base.android.manager.HmacManager
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.AesUtil
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.android.util.RuntimeConfig
import co.valmetro.evlera.base.api.manager.ConnInfoManagerImpl
import co.valmetro.evlera.base.api.service.EventHistoryApi
import co.valmetro.evlera.base.api.service.MediaApi
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.api.service.UserApi
import co.valmetro.evlera.base.api.service.VideoApi
import co.valmetro.evlera.base.api.servicetv.LoginApi
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.model.response.WApiError
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.policy.PolicyUrls
import json.adapters.MoshiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The TV jobs' requests, made by the project's own Retrofit services (ApiComponent through
 * EvleraApiClient, its interceptors and converters), against the backend stand-in, which the
 * `evlera.server` setting names to ConnInfoManagerImpl; the answers are read by the project's Moshi.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class StubBackendJobsTest {
    /**
     * Started when the test instance is created, before the client is built; stop() shuts it after
     * each test.
     */
    private val backend = StubBackend.start()
    private val moshi = MoshiUtil.defaultMoshi
    private val apis = ApiComponent()
    /**
     * The order matters: AppGlobals.config must be set before ConnInfoManagerImpl and
     * ClientConfigFactory are built from it.
     */
    private val client = RuntimeEnvironment.getApplication().let { context ->
        AppGlobals.buildConfig = AppConfig(false, false, false, false, false, "2.12.0", 1, "app", "TV", "app-id-9", "prod-key", "dev-key")
        AppGlobals.config = RuntimeConfig(AppGlobals.buildConfig, context)
        // Settings storage and sign-in state (the TV app's own ones wait for its DI) answer defaults.
        val answers = { type: Class<*> -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a ->
            if (m.returnType == Boolean::class.javaPrimitiveType) false else a?.getOrNull(1) } }
        val storage = answers(PreferenceStorage::class.java) as PreferenceStorage
        val account = answers(AccountManager::class.java) as AccountManager
        val policy = object : PolicyUrls {
            override fun getTermsUrl() = "device-1"
            override fun getPrivacyUrl() = "Wapp(tv)"
            override fun getMarketingUrl() = ""
        }
        val logger = LoggerImpl()
        val languages = ServiceLanguageManager(logger, storage, Dispatchers.Unconfined)
        // Unconfined dispatchers make coroutines these managers start run in the calling thread
        // until they first suspend.
        val hosts = ConnInfoManagerImpl(ConnInfoCache(context, AesUtil(), storage, Dispatchers.Unconfined, logger),
            Dispatchers.Unconfined, logger, languages,
            NetworkManager(context.getSystemService(ConnectivityManager::class.java), logger), policy, account, storage)
        ClientConfigFactory.provideInstance(context, HmacManager(logger), account, policy, hosts, languages)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun qrLoginSucceedsOnlyAfterTheCodeIsConfirmed() {
        val loginApi = apis.loginApi(client)
        // The polling URL answers "waiting" until backend.confirmLogin(), then "success" with a
        // non-empty access token; getMyInfo called afterwards is expected to report the same wid.
        val issued = loginApi.requestLoginInfo("tv/v1.0/login").execute().body()!!
        assertEquals("waiting", loginApi.requestCheckLogin(issued.pollingUrl).execute().body()!!.status)
        assertTrue(backend.confirmLogin())
        val signedIn = loginApi.requestCheckLogin(issued.pollingUrl).execute().body()!!
        assertEquals("success", signedIn.status)
        assertTrue(signedIn.accessToken.isNotEmpty())
        assertEquals(signedIn.wid, apis.userApi(client).getMyInfo().execute().body()!!.wid)
    }

    @Test
    fun mediaPagesFollowTheNextCursorToTheEnd() {
        val mediaApi = apis.mediaApi(client)
        val posts = mutableListOf<Post>()
        var after: String? = null
        // Each page's paging.nextParams.after becomes the next request's cursor, and a null cursor
        // ends the loop; at 3 per page the expected 15 posts take five full pages.
        do {
            val page = mediaApi.mediaAll(communityId = 101, pageSize = 3, nextParam = after).execute().body()!!
            posts += page.data
            after = page.paging?.nextParams?.after
        } while (after != null)
        assertEquals(15, posts.size)
        // Across all pages the test expects no repeated postId, newest publishedAt first, and a
        // single community name.
        assertEquals(posts.size, posts.distinctBy { it.postId }.size)
        assertEquals(posts.sortedByDescending { it.publishedAt }, posts)
        assertTrue(posts.all { it.community?.communityName == "Aurora Lane" })
    }

    @Test
    fun watchingWritesTheHistoryThatIsReadBackNewestFirst() {
        val videoApi = apis.videoApi(client)
        // History is expected newest first by join: 5101 precedes 5001 even though the leave for
        // 5001 came last.
        videoApi.postJoin(VideoWatchBody(communityId = 101, postId = "101-1", videoId = 5001, mediaType = "VOD")).execute()
        videoApi.postJoin(VideoWatchBody(communityId = 102, postId = "102-1", videoId = 5101, mediaType = "VOD")).execute()
        videoApi.postLeave(VideoWatchBody(communityId = 101, postId = "101-1", videoId = 5001, time = 1500, mediaTime = 3000)).execute()
        val historyApi = apis.eventHistoryApi(client)
        assertEquals(listOf(5101L, 5001L), historyApi.communityMediaHistory().execute().body()!!.mediaList.map { it.videoId })
        val community = historyApi.communityMediaHistory(101).execute().body()!!.mediaList.single()
        assertEquals(3L, community.playTime) // the video's length, not the leave's time
        // mediaTime is taken from the leave's mediaTime of 3000.
        assertEquals(3000L, community.mediaTime)
    }

    @Test
    fun aPackageVideoStaysUnpaidUntilTheTestBuysIt() {
        val videoApi = apis.videoApi(client)
        val purchaseApi = apis.purchaseApi(client)
        // Before any purchase the package video answers 403 with an error body the project's Moshi
        // reads as common_712, and the purchase list is empty.
        val refused = videoApi.getPlayInfo(5004L).execute()
        assertEquals(403, refused.code())
        val error = moshi.adapter(WApiError::class.java).fromJson(refused.errorBody()!!.string())!!
        assertEquals(WErrorTypeCode.common_712, error.apiErrorTypeCode)
        assertTrue(purchaseApi.getPurchasedProduct(includeExpired = false).execute().body()!!.data.isEmpty())

        // After grantPurchase, playback points under the backend's /files/ path, and the single
        // purchased product lists the posts 101-4 and 101-5.
        backend.grantPurchase("P-101-TOUR")
        assertTrue(videoApi.getPlayInfo(5004L).execute().body()!!.playback.contains("${backend.url}/files/"))
        val purchased = purchaseApi.getPurchasedProduct(includeExpired = false).execute().body()!!
        assertEquals(listOf("101-4", "101-5"), purchased.data.single().mediaList.map { it.postId })
    }
}
