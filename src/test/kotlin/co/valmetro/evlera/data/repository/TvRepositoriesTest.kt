/*
 * Each test gets its own StubBackend and a Retrofit on the address in the evlera.server property.
 * An OkHttp interceptor answers only the media home's category path, from a queue of canned
 * bodies, and counts those requests. All other paths go through to the backend. Tests either set
 * backend state through the raw APIs and read it back through repositories, or capture exceptions
 * and compare their HTTP status through statusOf.
 */
package co.valmetro.evlera.data.repository

import android.app.Application
import backend.StubBackend
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.RuntimeConfig
import co.valmetro.evlera.base.android.manager.AppInfoProvider
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.api.service.DmApi
import co.valmetro.evlera.base.api.service.PhotoInfraUploadApi
import co.valmetro.evlera.base.api.service.PhotoUploadApi
import co.valmetro.evlera.base.api.upload.PhotoUploader
import co.valmetro.evlera.base.model.community.community.CommunityJoinBody
import co.valmetro.evlera.base.model.community.community.request.ProfileNameBody
import co.valmetro.evlera.ui.community.join.CommunityJoinRepository
import java.lang.reflect.Proxy
import co.valmetro.evlera.base.api.service.BannerApi
import co.valmetro.evlera.base.api.service.CommentApi
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.api.service.EventHistoryApi
import co.valmetro.evlera.base.api.service.MediaApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.api.service.VideoApi
import co.valmetro.evlera.base.model.community.media.request.MediaHistoryDelete
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.exception.ApiGatewayException
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase
import json.adapters.MoshiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The repositories the TV app calls, over the project's Retrofit services and Moshi against the
 * backend stand-in: the watched-history row and its deletion, errors reaching collectors, and the media home's
 * one retry of an incomplete category page after a refresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvRepositoriesTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts its own backend, and
     * stop shuts it down afterwards.
     */
    private val backend = StubBackend.start()

    /** Bodies served for the media home's category page, which the stand-in does not answer. */
    private val categoryPages = ArrayDeque<String>()
    /**
     * Counts only category-page requests. A test resets it to zero to measure a later call on its
     * own.
     */
    private var categoryRequests = 0

    /**
     * Retrofit requires a base URL that ends in a slash, hence the appended "/".
     */
    private val retrofit = Retrofit.Builder().baseUrl(System.getProperty("evlera.server") + "/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            if (!chain.request().url.encodedPath.endsWith("/home/category")) return@addInterceptor chain.proceed(chain.request())
            // removeFirst throws on an empty queue, so a test must queue one body for each
            // category request it expects.
            categoryRequests++
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(categoryPages.removeFirst().toResponseBody("application/json".toMediaType())).build()
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(MoshiUtil.defaultMoshi)).build()

    /**
     * Built once per test instance over the intercepted Retrofit, so its category requests are
     * answered by the queue.
     */
    private val mediaRepository = CommunityMediaRepository(
        retrofit.create(MediaApi::class.java), retrofit.create(BannerApi::class.java),
        retrofit.create(PostApi::class.java), retrofit.create(EventHistoryApi::class.java),
    )

    @Before
    fun setUp() {
        // The same TV build config that TvUseCasesTest installs, set before each test along with
        // the runtime config derived from it.
        AppGlobals.buildConfig = AppConfig(false, false, false, false, true, "2.12.0", 1, "app", "TV", "id", "p", "d")
        AppGlobals.config = RuntimeConfig(AppGlobals.buildConfig, RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun watchedVideosComeBackAsTheirPostsNewestFirst() = runBlocking {
        val videoApi = retrofit.create(VideoApi::class.java)
        // The watches are recorded synchronously, and their responses are ignored. Two watches
        // belong to community 101 and one to 102.
        videoApi.postJoin(VideoWatchBody(communityId = 101, postId = "101-2", videoId = 5002, mediaType = "VOD")).execute()
        videoApi.postJoin(VideoWatchBody(communityId = 101, postId = "101-4", videoId = 5004, mediaType = "VOD")).execute()
        videoApi.postJoin(VideoWatchBody(communityId = 102, postId = "102-1", videoId = 5101, mediaType = "VOD")).execute()

        val history = mediaRepository.requestMediaHistory(101).first()
        val postIds = (GetPostIdsUseCase(Dispatchers.IO)(history).first() as Result.Success).data
        // Only community 101's posts appear, joined by a comma with the later watch, 5004, first;
        // the 102 watch is excluded.
        assertEquals("101-4,101-2", postIds)
        // The post list keeps the order of the id string it was given.
        assertEquals(listOf("101-4", "101-2"), mediaRepository.requestPostList(postIds).first().map { it.postId })
    }

    @Test
    fun aDeletedWatchIsGoneFromTheHistoryRowOnly() = runBlocking {
        val videoApi = retrofit.create(VideoApi::class.java)
        videoApi.postJoin(VideoWatchBody(communityId = 101, postId = "101-2", videoId = 5002, mediaType = "VOD")).execute()
        videoApi.postJoin(VideoWatchBody(communityId = 101, postId = "101-4", videoId = 5004, mediaType = "VOD")).execute()

        // Deletes watch 5004 only; the following read shows 101-2 still in the history.
        mediaRepository.deleteMediaHistory(MediaHistoryDelete(communityId = 101, videoIds = listOf(5004))).first()
        val history = mediaRepository.requestMediaHistory(101).first()
        assertEquals("101-2", (GetPostIdsUseCase(Dispatchers.IO)(history).first() as Result.Success).data)
    }

    /** The join sheet's job (CommunityJoinRepository, as the DI graph builds it): a blank name is refused, then the join holds. */
    @Test
    fun aCommunityIsJoinedUnderTheCheckedName() = runBlocking {
        val memberApi = retrofit.create(MemberApi::class.java)
        // Any AppInfoProvider method returning String gives an empty string, and every other
        // method gives null.
        val appInfo = Proxy.newProxyInstance(AppInfoProvider::class.java.classLoader, arrayOf(AppInfoProvider::class.java)) { _, m, _ ->
            if (m.returnType == String::class.java) "" else null } as AppInfoProvider
        val uploads = UploadRepositoryImpl(retrofit.create(PhotoUploadApi::class.java), retrofit.create(DmApi::class.java),
            retrofit.create(PhotoInfraUploadApi::class.java))
        val repository = CommunityJoinRepository(memberApi,
            PhotoUploader(RuntimeEnvironment.getApplication(), appInfo, uploads, LoggerImpl(), Dispatchers.IO), appInfo, LoggerImpl())

        // A blank name is refused. runCatching keeps the exception so statusOf can map it to the
        // server's 400.
        val blank = runCatching { repository.checkProfileName(103, ProfileNameBody(" ")).first() }.exceptionOrNull()
        assertEquals(400, statusOf(blank))
        // The same check with a real name completes without throwing, and the join then runs under
        // that name.
        repository.checkProfileName(103, ProfileNameBody("Mina")).first()
        repository.joinCommunity(103, CommunityJoinBody("Mina")).first()
        // Reads the member back from the server, so the assertions check stored state rather than
        // the join's response.
        val me = memberApi.getMember(103).execute().body()!!
        assertTrue(me.joined)
        assertEquals("Mina", me.profileName)
    }

    /** The HTTP status of the app's API exceptions (an error with an errorMessage is a gateway one). */
    private fun statusOf(error: Throwable?) = when (error) {
        is WApiException -> error.httpStatusCode
        is ApiGatewayException -> error.httpStatusCode
        else -> -1
    }

    @Test
    fun failedRequestsReachCollectorsAsTheServersError() = runBlocking {
        val sheet = PostBottomSheetRepository(
            retrofit.create(PostApi::class.java), retrofit.create(CommentApi::class.java),
            retrofit.create(MemberApi::class.java), retrofit.create(EnvApi::class.java),
        )
        // The success path confirms this repository reaches the backend before its failures are
        // tested.
        assertEquals("101-1", sheet.getPostPlainBody("101-1").first().postId)

        // An unknown post makes the flow throw. The exception carries the server's 404 whichever
        // of the two exception types it is.
        assertEquals(404, statusOf(runCatching { sheet.getPostPlainBody("999-9").first() }.exceptionOrNull()))
        // The banner list may fail quietly; the home itself may not.
        assertEquals(404, statusOf(runCatching { mediaRepository.requestMediaHome(999).first() }.exceptionOrNull()))
    }

    @Test
    fun anIncompleteCategoryPageIsAskedOnceMoreOnlyAfterARefresh() = runBlocking {
        // The incomplete body has a category without a posts object. The complete one adds posts
        // with an empty list.
        val incomplete = """{"data":[{"category":{"id":1,"title":"Films","type":"MEDIA"}}]}"""
        val complete = """{"data":[{"category":{"id":1,"title":"Films","type":"MEDIA"},"posts":{"data":[]}}]}"""

        // A refresh takes the incomplete page, asks once more, and gets the complete page, which
        // makes two requests and fills in posts.
        categoryPages.addAll(listOf(incomplete, complete))
        val refreshed = mediaRepository.requestMediaHomeCategories(101, isRefresh = true).first()
        assertEquals(2, categoryRequests)
        assertTrue(refreshed.data.single().posts != null)

        // The refresh's retry is spent: the next page is taken as it comes, gaps and all.
        categoryRequests = 0
        // Only one body is queued. A second request would hit an empty queue and throw, so a count
        // of 1 confirms no retry.
        categoryPages.add(incomplete)
        // A page request that is not a refresh accepts the incomplete page as it is, so posts
        // stays null.
        val nextPage = mediaRepository.requestMediaHomeCategories(101, pageParams = "after-1").first()
        assertEquals(1, categoryRequests)
        assertTrue(nextPage.data.single().posts == null)
    }
}
