package backend

import android.app.Application
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.login.MyInfo
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.base.model.response.WApiError
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.tv.LoginInfo
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The TV jobs' requests against the backend stand-in, their answers read by the project's models
 * through their checked-in Moshi adapters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubBackendJobsTest {
    private val backend = StubBackend.start()
    private val client = OkHttpClient()
    // LoginInfo has no generated adapter; the others are found through @JsonClass.
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @After
    fun stop() = backend.stop()

    private fun <T> call(type: Type, path: String, method: String = "GET", body: Any? = null): Pair<Int, T?> {
        val json = body?.let { moshi.adapter<Any>(it.javaClass).toJson(it) }
        val requestBody = json?.toRequestBody("application/json".toMediaType()) ?: if (method == "GET") null else ByteArray(0).toRequestBody()
        val url = if (path.startsWith("http")) path else backend.url + path
        client.newCall(Request.Builder().url(url).method(method, requestBody).build()).execute().use { response ->
            val text = response.body!!.string()
            return response.code to if (text.isEmpty()) null else moshi.adapter<T>(type).fromJson(text)
        }
    }

    @Test
    fun qrLoginSucceedsOnlyAfterTheCodeIsConfirmed() {
        val issued = call<LoginInfo>(LoginInfo::class.java, "/tv/v1.0/login", "POST").second!!
        assertEquals("waiting", call<LoginInfo>(LoginInfo::class.java, issued.pollingUrl).second!!.status)
        assertTrue(backend.confirmLogin())
        val signedIn = call<LoginInfo>(LoginInfo::class.java, issued.pollingUrl).second!!
        assertEquals("success", signedIn.status)
        assertTrue(signedIn.accessToken.isNotEmpty())
        assertEquals(signedIn.wid, call<MyInfo>(MyInfo::class.java, "/users/v1.0/users/me").second!!.wid)
    }

    @Test
    fun mediaPagesFollowTheNextCursorToTheEnd() {
        val type = Types.newParameterizedType(WResponse::class.java, Post::class.java)
        val posts = mutableListOf<Post>()
        var after: String? = null
        do {
            val page = call<WResponse<Post>>(type, "/media/v1.0/community-101/mediaPosts?limit=3" + after.orEmpty().let { if (it.isEmpty()) "" else "&after=$it" }).second!!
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
        call<Unit>(Unit::class.java, "/video/v1.0/join", "POST", VideoWatchBody(communityId = 101, postId = "101-1", videoId = 5001, mediaType = "VOD"))
        call<Unit>(Unit::class.java, "/video/v1.0/join", "POST", VideoWatchBody(communityId = 102, postId = "102-1", videoId = 5101, mediaType = "VOD"))
        call<Unit>(Unit::class.java, "/video/v1.0/leave", "POST", VideoWatchBody(communityId = 101, postId = "101-1", videoId = 5001, time = 1500, mediaTime = 3000))
        val all = call<MediaHistory>(MediaHistory::class.java, "/event-history/view/v1.0/history").second!!
        assertEquals(listOf(5101L, 5001L), all.mediaList.map { it.videoId })
        val community = call<MediaHistory>(MediaHistory::class.java, "/event-history/view/v1.0/history?communityId=101").second!!
        assertEquals(1500L, community.mediaList.single().playTime)
        assertEquals(3000L, community.mediaList.single().mediaTime)
    }

    @Test
    fun aPackageVideoStaysUnpaidUntilTheTestBuysIt() {
        val purchasesType = Types.newParameterizedType(WResponse::class.java, PurchasedProduct::class.java)
        val (status, error) = call<WApiError>(WApiError::class.java, "/video/v2.0/vod/5004/playInfo")
        assertEquals(403, status)
        assertEquals(WErrorTypeCode.common_712, error!!.apiErrorTypeCode)
        assertTrue(call<WResponse<PurchasedProduct>>(purchasesType, "/purchase/v1.1/me/purchases?includeExpired=false&type=PACKAGE").second!!.data.isEmpty())

        backend.grantPurchase("P-101-TOUR")
        val playInfo = call<VodPlayInfo>(VodPlayInfo::class.java, "/video/v2.0/vod/5004/playInfo").second!!
        assertTrue(playInfo.playback.contains("${backend.url}/files/"))
        val purchased = call<WResponse<PurchasedProduct>>(purchasesType, "/purchase/v1.1/me/purchases?includeExpired=false&type=PACKAGE").second!!
        assertEquals(listOf("101-4", "101-5"), purchased.data.single().mediaList.map { it.postId })
    }
}
