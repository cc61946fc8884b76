package backend

import android.app.Application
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
import json.adapters.MoshiUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The TV jobs' requests, made by the project's own Retrofit services, against the backend
 * stand-in; the answers are read by the project's Moshi and the models' checked-in adapters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubBackendJobsTest {
    private val backend = StubBackend.start()
    // The services' Moshi, as EvleraApiClient.createService adds it.
    private val moshi = MoshiUtil.defaultMoshi
    private val retrofit = Retrofit.Builder().baseUrl(System.getProperty("evlera.server") + "/")
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    @After
    fun stop() = backend.stop()

    @Test
    fun qrLoginSucceedsOnlyAfterTheCodeIsConfirmed() {
        val loginApi = retrofit.create(LoginApi::class.java)
        val issued = loginApi.requestLoginInfo("tv/v1.0/login").execute().body()!!
        assertEquals("waiting", loginApi.requestCheckLogin(issued.pollingUrl).execute().body()!!.status)
        assertTrue(backend.confirmLogin())
        val signedIn = loginApi.requestCheckLogin(issued.pollingUrl).execute().body()!!
        assertEquals("success", signedIn.status)
        assertTrue(signedIn.accessToken.isNotEmpty())
        assertEquals(signedIn.wid, retrofit.create(UserApi::class.java).getMyInfo().execute().body()!!.wid)
    }

    @Test
    fun mediaPagesFollowTheNextCursorToTheEnd() {
        val mediaApi = retrofit.create(MediaApi::class.java)
        val posts = mutableListOf<Post>()
        var after: String? = null
        do {
            val page = mediaApi.mediaAll(communityId = 101, pageSize = 3, nextParam = after).execute().body()!!
            posts += page.data
            after = page.paging?.nextParams?.after
        } while (after != null)
        assertEquals(8, posts.size)
        assertEquals(posts.size, posts.distinctBy { it.postId }.size)
        assertEquals(posts.sortedByDescending { it.publishedAt }, posts)
        assertTrue(posts.all { it.community?.communityName == "Aurora Lane" })
    }

    @Test
    fun watchingWritesTheHistoryThatIsReadBackNewestFirst() {
        val videoApi = retrofit.create(VideoApi::class.java)
        videoApi.postJoin(VideoWatchBody(communityId = 101, postId = "101-1", videoId = 5001, mediaType = "VOD")).execute()
        videoApi.postJoin(VideoWatchBody(communityId = 102, postId = "102-1", videoId = 5101, mediaType = "VOD")).execute()
        videoApi.postLeave(VideoWatchBody(communityId = 101, postId = "101-1", videoId = 5001, time = 1500, mediaTime = 3000)).execute()
        val historyApi = retrofit.create(EventHistoryApi::class.java)
        assertEquals(listOf(5101L, 5001L), historyApi.communityMediaHistory().execute().body()!!.mediaList.map { it.videoId })
        val community = historyApi.communityMediaHistory(101).execute().body()!!.mediaList.single()
        assertEquals(1500L, community.playTime)
        assertEquals(3000L, community.mediaTime)
    }

    @Test
    fun aPackageVideoStaysUnpaidUntilTheTestBuysIt() {
        val videoApi = retrofit.create(VideoApi::class.java)
        val purchaseApi = retrofit.create(PurchaseApi::class.java)
        val refused = videoApi.getPlayInfo(5004L).execute()
        assertEquals(403, refused.code())
        val error = moshi.adapter(WApiError::class.java).fromJson(refused.errorBody()!!.string())!!
        assertEquals(WErrorTypeCode.common_712, error.apiErrorTypeCode)
        assertTrue(purchaseApi.getPurchasedProduct(includeExpired = false).execute().body()!!.data.isEmpty())

        backend.grantPurchase("P-101-TOUR")
        assertTrue(videoApi.getPlayInfo(5004L).execute().body()!!.playback.contains("${backend.url}/files/"))
        val purchased = purchaseApi.getPurchasedProduct(includeExpired = false).execute().body()!!
        assertEquals(listOf("101-4", "101-5"), purchased.data.single().mediaList.map { it.postId })
    }
}
