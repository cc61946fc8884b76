package com.navercorp.vlogviewer.network

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.navercorp.vlogcommon.config.VlogServerPhase
import com.navercorp.vlogviewer.VlogViewer
import com.navercorp.vlogviewer.network.apis.VlogVibeLikeApi
import com.navercorp.vlogviewer.network.apis.VlogViewerBookApi
import com.navercorp.vlogviewer.network.apis.VlogViewerCommonStatisticsApi
import com.navercorp.vlogviewer.network.apis.VlogViewerGooglePlaceApi
import com.navercorp.vlogviewer.network.apis.VlogViewerMomentApi
import com.navercorp.vlogviewer.network.apis.VlogViewerMovieApi
import com.navercorp.vlogviewer.network.apis.VlogViewerNaverPlaceApi
import com.navercorp.vlogviewer.network.apis.VlogViewerPlayCountApi
import com.navercorp.vlogviewer.network.apis.VlogViewerShoppingApi
import com.navercorp.vlogviewer.network.apis.VlogViewerStatisticsApi
import com.navercorp.vlogviewer.network.apis.VlogViewerVibeApi
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import io.reactivex.schedulers.Schedulers

/**
 * 네트워크 API 객체 수행 Factory 로, 해당 기능에 맞는 각 API 마다 1 개의 객체 맵핑하여 리턴 기능 수행
 */
@Suppress("unused")
object VlogViewerNetworkFactory {
    private val apiGatewayUrls = HashMap<VlogServerPhase, String>()
    private var bookApiInstance: VlogViewerBookApi? = null
    private var movieApiInstance: VlogViewerMovieApi? = null
    private var shoppingApiInstance: VlogViewerShoppingApi? = null
    private var naverPlaceApiInstance: VlogViewerNaverPlaceApi? = null
    private var googlePlaceApiInstance: VlogViewerGooglePlaceApi? = null
    private var vibeApiInstance: VlogViewerVibeApi? = null
    private var momentApiInstance: VlogViewerMomentApi? = null
    private var playCountApiInstance: VlogViewerPlayCountApi? = null
    private var statisticsApiInstance: VlogViewerStatisticsApi? = null
    private var commonStatisticsApiInstance: VlogViewerCommonStatisticsApi? = null
    private var vibeLikeApiInstance: VlogVibeLikeApi? = null

    init {
        // Each template takes two %s values. For example, "momentMobileApps" and "moment" give
        // ".../momentMobileApps/moment/". The trailing slash is needed because Retrofit rejects
        // base URLs without one.
        apiGatewayUrls[VlogServerPhase.DEV] = "https://dev.apis.example/%s/%s/"
        // DEV_IP reuses the DEV template, so this line must stay after the DEV entry or the !!
        // throws.
        apiGatewayUrls[VlogServerPhase.DEV_IP] = apiGatewayUrls[VlogServerPhase.DEV]!!
        apiGatewayUrls[VlogServerPhase.STAGE] = "https://stg.apis.example/%s/%s/"
        apiGatewayUrls[VlogServerPhase.REAL] = "https://apis.example/%s/%s/"
    }

    /**
     * Http 요청 Client 생성 및 Interceptor 를 추가한다.
     *
     * @param appendInterceptors 추가할 interceptor 목록
     * @return Http Client 객체
     */
    private fun buildHttpClient(appendInterceptors: List<Interceptor>? = null): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        // Application interceptors run in the order they were added. Logging sees the request
        // before the HMAC URL and headers are applied. HMAC rewrites the URL before the header
        // interceptor runs, and any appended interceptors run last.
        val httpBuilder = builder.addInterceptor(logging)
            .addInterceptor(VlogViewerHmacInterceptor())
            .addInterceptor(VlogViewerHeaderInterceptor())

        // A null or empty list leaves only the three default interceptors.
        appendInterceptors?.forEach { interceptor ->
            httpBuilder.addInterceptor(interceptor)
        }

        return httpBuilder.build()
    }

    /**
     * Retrofit 객체 생성하여 리턴
     *
     * @param baseUrl            Base Url
     * @param okHttpClientCustom Api 요청을 수행할 Http Client
     * @return Retrofit 객체
     */
    private fun buildRetrofit(
        baseUrl: String,
        okHttpClientCustom: OkHttpClient = buildHttpClient()
    ): Retrofit {
        // Every call builds a new client and Moshi. The getters cache the result, so this runs
        // once per API until clear(). UriAdapter is added first, so it takes precedence over
        // KotlinJsonAdapterFactory for Uri. asLenient() accepts JSON that strict parsing would reject.
        return Retrofit.Builder().baseUrl(baseUrl).client(okHttpClientCustom)
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(UriAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build()
                ).asLenient()
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .build()
    }

    /**
     * Vlog API Root Api Url 을 얻는다.
     */
    private val vlogUrl: String
        get() {
            // The server phase is read only when a service is built. A phase with no template
            // throws here. A cached service keeps its old base URL until clear() is called.
            val baseUrl = apiGatewayUrls[VlogViewer.apiConfig.serverPhase]!!
            return String.format(baseUrl, "momentMobileApps", "moment")
        }

    /**
     * Like API Root Api Url 을 얻는다.
     */
    private val likeUrl: String
        get() {
            val baseUrl = apiGatewayUrls[VlogViewer.apiConfig.serverPhase]!!
            return String.format(baseUrl, "momentMobileApps", "like")
        }

    /**
     * 가지고 있는 로컬 캐시를 제거한다.
     */
    @Synchronized
    fun clear() {
        // Only the cached services are dropped. Interceptors read apiConfig on every request, so
        // header and cookie changes apply without clearing. A phase change needs clear().
        bookApiInstance = null
        movieApiInstance = null
        shoppingApiInstance = null
        naverPlaceApiInstance = null
        googlePlaceApiInstance = null
        vibeApiInstance = null
        momentApiInstance = null
        playCountApiInstance = null
        statisticsApiInstance = null
        commonStatisticsApiInstance = null
        vibeLikeApiInstance = null
    }

    /**
     * 책 정보를 얻기 위한 API 객체 생성 리턴
     *
     * @return VlogViewerBookApi 객체
     */
    internal val bookApi: VlogViewerBookApi
        @Synchronized
        get() {
            // The @Synchronized getter builds the service once between clear() calls, even under
            // concurrent access.
            if (bookApiInstance == null) {
                bookApiInstance = buildRetrofit(vlogUrl).create(VlogViewerBookApi::class.java)
            }

            return bookApiInstance!!
        }

    /**
     * Common Statistics 수행 위한 API 객체 생성 리턴
     *
     * @return VlogViewerCommonStatisticsApi 객체
     */
    internal val commonStatisticsApi: VlogViewerCommonStatisticsApi
        @Synchronized
        get() {
            if (commonStatisticsApiInstance == null) {
                commonStatisticsApiInstance =
                    buildRetrofit(vlogUrl).create(VlogViewerCommonStatisticsApi::class.java)
            }

            return commonStatisticsApiInstance!!
        }

    /**
     * 구글 장소 정보를 수행 위한 API 객체 생성 리턴
     *
     * @return VlogViewerGooglePlaceApi 객체
     */
    internal val googlePlaceApi: VlogViewerGooglePlaceApi
        @Synchronized
        get() {
            if (googlePlaceApiInstance == null) {
                googlePlaceApiInstance =
                    buildRetrofit(vlogUrl).create(VlogViewerGooglePlaceApi::class.java)
            }

            return googlePlaceApiInstance!!
        }

    /**
     * Moment Api 수행할 수 있는 API 객체 생성 리턴
     *
     * @return VlogViewerMomentApi 객체
     */
    internal val momentApi: VlogViewerMomentApi
        @Synchronized
        get() {
            if (momentApiInstance == null) {
                momentApiInstance = buildRetrofit(vlogUrl).create(VlogViewerMomentApi::class.java)
            }

            return momentApiInstance!!
        }

    /**
     * 영화 정보를 얻기 위한 API 객체 생성 리턴
     *
     * @return VlogViewerMovieApi 객체
     */
    internal val movieApi: VlogViewerMovieApi
        @Synchronized
        get() {
            if (movieApiInstance == null) {
                movieApiInstance = buildRetrofit(vlogUrl).create(VlogViewerMovieApi::class.java)
            }

            return movieApiInstance!!
        }

    /**
     * 장소 정보를 수행 위한 API 객체 생성 리턴
     *
     * @return VlogViewerNaverPlaceApi 객체
     */
    internal val naverPlaceApi: VlogViewerNaverPlaceApi
        @Synchronized
        get() {
            if (naverPlaceApiInstance == null) {
                naverPlaceApiInstance =
                    buildRetrofit(vlogUrl).create(VlogViewerNaverPlaceApi::class.java)
            }

            return naverPlaceApiInstance!!
        }

    /**
     * PlayCount 수행 위한 API 객체 생성 리턴
     *
     * @return VlogViewerPlayCountApi 객체
     */
    internal val playCountApi: VlogViewerPlayCountApi
        @Synchronized
        get() {
            if (playCountApiInstance == null) {
                playCountApiInstance =
                    buildRetrofit(vlogUrl).create(VlogViewerPlayCountApi::class.java)
            }

            return playCountApiInstance!!
        }

    /**
     * 쇼핑 정보를 수행 위한 API 객체 생성 리턴
     *
     * @return VlogViewerShoppingApi 객체
     */
    internal val shoppingApi: VlogViewerShoppingApi
        @Synchronized
        get() {
            if (shoppingApiInstance == null) {
                shoppingApiInstance =
                    buildRetrofit(vlogUrl).create(VlogViewerShoppingApi::class.java)
            }

            return shoppingApiInstance!!
        }

    /**
     * Statistics 수행 위한 API 객체 생성 리턴
     *
     * @return VlogViewerStatisticsApi 객체
     */
    internal val statisticsApi: VlogViewerStatisticsApi
        @Synchronized
        get() {
            if (statisticsApiInstance == null) {
                statisticsApiInstance =
                    buildRetrofit(vlogUrl).create(VlogViewerStatisticsApi::class.java)
            }

            return statisticsApiInstance!!
        }

    /**
     * 바이브 정보를 얻기 위한 API 객체 생성 리턴
     *
     * @return VlogViewerVibeApi 객체
     */
    internal val vibeApi: VlogViewerVibeApi
        @Synchronized
        get() {
            if (vibeApiInstance == null) {
                vibeApiInstance = buildRetrofit(vlogUrl).create(VlogViewerVibeApi::class.java)
            }

            return vibeApiInstance!!
        }

    /**
     * 좋아요 기능을 수행할 수 있는 API 객체 생성 리턴
     *
     * @return VlogVibeLikeApi 객체
     */
    internal val vibeLikeApi: VlogVibeLikeApi
        @Synchronized
        get() {
            if (vibeLikeApiInstance == null) {
                // This service uses the like base URL and its own client. That client adds the
                // service headers after the default interceptors.
                vibeLikeApiInstance =
                    buildRetrofit(
                        likeUrl,
                        buildHttpClient(listOf(VlogViewerServiceHeaderInterceptor()))
                    ).create(VlogVibeLikeApi::class.java)
            }

            return vibeLikeApiInstance!!
        }
}
