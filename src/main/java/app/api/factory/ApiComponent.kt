/*
 * Supplies the app's Retrofit service objects to Hilt's singleton component. Every provider method
 * takes the one EvleraApiClient the graph injects, passes it the service interface's class, and
 * returns whatever createApi builds. Each method is marked @Singleton, so the component builds a
 * service once and reuses it, even though the *ApiFactory classes call these methods again on
 * every get(). The module keeps no state, so its methods need no call order, and those factories
 * reject a null result through checkNotNullFromProvides.
 */
package app.api.factory

import app.api.EvleraApiClient
import co.valmetro.evlera.base.api.service.AnalyticsLogApi
import co.valmetro.evlera.base.api.service.BannerApi
import co.valmetro.evlera.base.api.service.CVideoApi
import co.valmetro.evlera.base.api.service.ChatApi
import co.valmetro.evlera.base.api.service.CommentApi
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.DmApi
import co.valmetro.evlera.base.api.service.EmotionApi
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.api.service.EventHistoryApi
import co.valmetro.evlera.base.api.service.InitApi
import co.valmetro.evlera.base.api.service.LiveApi
import co.valmetro.evlera.base.api.servicetv.LoginApi
import co.valmetro.evlera.base.api.service.MediaApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.NotiApi
import co.valmetro.evlera.base.api.service.NoticeApi
import co.valmetro.evlera.base.api.service.PhotoInfraUploadApi
import co.valmetro.evlera.base.api.service.PhotoUploadApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.api.service.ServicePopupApi
import co.valmetro.evlera.base.api.service.UserApi
import co.valmetro.evlera.base.api.service.VideoApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The Retrofit services of the app, each created by the api client from its interface (the
 * module the *ApiFactory classes call).
 */
@Module
@InstallIn(SingletonComponent::class)
class ApiComponent {
    /**
     * The first request for AnalyticsLogApi runs this method, and later requests get the cached
     * instance through the scoped binding.
     */
    @Provides
    @Singleton
    fun analyticsLogApi(client: EvleraApiClient): AnalyticsLogApi = client.createApi(AnalyticsLogApi::class.java)

    @Provides
    @Singleton
    fun bannerApi(client: EvleraApiClient): BannerApi = client.createApi(BannerApi::class.java)

    @Provides
    @Singleton
    fun cVideoApi(client: EvleraApiClient): CVideoApi = client.createApi(CVideoApi::class.java)

    /**
     * ChatApi here is the base package's Retrofit service. It is a different type from the chat
     * library's ChatHttpApi.
     */
    @Provides
    @Singleton
    fun chatApi(client: EvleraApiClient): ChatApi = client.createApi(ChatApi::class.java)

    @Provides
    @Singleton
    fun commentApi(client: EvleraApiClient): CommentApi = client.createApi(CommentApi::class.java)

    @Provides
    @Singleton
    fun communityApi(client: EvleraApiClient): CommunityApi = client.createApi(CommunityApi::class.java)

    @Provides
    @Singleton
    fun dmApi(client: EvleraApiClient): DmApi = client.createApi(DmApi::class.java)

    @Provides
    @Singleton
    fun emotionApi(client: EvleraApiClient): EmotionApi = client.createApi(EmotionApi::class.java)

    @Provides
    @Singleton
    fun envApi(client: EvleraApiClient): EnvApi = client.createApi(EnvApi::class.java)

    @Provides
    @Singleton
    fun eventHistoryApi(client: EvleraApiClient): EventHistoryApi = client.createApi(EventHistoryApi::class.java)

    /**
     * PhotoUploadApi and PhotoInfraUploadApi (below) are distinct interfaces, so the same client
     * builds a separate service object for each.
     */
    @Provides
    @Singleton
    fun photoUploadApi(client: EvleraApiClient): PhotoUploadApi = client.createApi(PhotoUploadApi::class.java)

    @Provides
    @Singleton
    fun postApi(client: EvleraApiClient): PostApi = client.createApi(PostApi::class.java)

    @Provides
    @Singleton
    fun purchaseApi(client: EvleraApiClient): PurchaseApi = client.createApi(PurchaseApi::class.java)

    @Provides
    @Singleton
    fun servicePopupApi(client: EvleraApiClient): ServicePopupApi = client.createApi(ServicePopupApi::class.java)

    @Provides
    @Singleton
    fun userApi(client: EvleraApiClient): UserApi = client.createApi(UserApi::class.java)

    @Provides
    @Singleton
    fun videoApi(client: EvleraApiClient): VideoApi = client.createApi(VideoApi::class.java)

    /**
     * Dagger picks the binding by return type alone. Adding a service therefore means adding a
     * method of this shape, and two methods returning the same type would clash in the graph.
     */
    @Provides
    @Singleton
    fun initApi(client: EvleraApiClient): InitApi = client.createApi(InitApi::class.java)

    @Provides
    @Singleton
    fun liveApi(client: EvleraApiClient): LiveApi = client.createApi(LiveApi::class.java)

    /**
     * LoginApi is imported from the servicetv package, unlike the others, so a LoginApi from the
     * service package would be a separate binding.
     */
    @Provides
    @Singleton
    fun loginApi(client: EvleraApiClient): LoginApi = client.createApi(LoginApi::class.java)

    @Provides
    @Singleton
    fun mediaApi(client: EvleraApiClient): MediaApi = client.createApi(MediaApi::class.java)

    @Provides
    @Singleton
    fun memberApi(client: EvleraApiClient): MemberApi = client.createApi(MemberApi::class.java)

    @Provides
    @Singleton
    fun notiApi(client: EvleraApiClient): NotiApi = client.createApi(NotiApi::class.java)

    @Provides
    @Singleton
    fun noticeApi(client: EvleraApiClient): NoticeApi = client.createApi(NoticeApi::class.java)

    /**
     * Hilt finds these bindings by their annotations, so their order in the class does not matter.
     */
    @Provides
    @Singleton
    fun photoInfraUploadApi(client: EvleraApiClient): PhotoInfraUploadApi = client.createApi(PhotoInfraUploadApi::class.java)
}
