/*
 * Turns notification, member and banner API calls into Flows, and keeps one shared loading flag.
 * initialLoad sets the flag and pairs the community list with the banner list. The flag is cleared
 * when the flow from initialLoad or from notiActivities completes. The other methods only wrap a
 * single call.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.BannerApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.NotiApi
import co.valmetro.evlera.base.model.banner.Banner
import co.valmetro.evlera.base.model.directmessage.DmPushConfigBody
import co.valmetro.evlera.base.model.noti.NotiCommunityInfo
import co.valmetro.evlera.base.model.noti.PushConfigCommunityBody
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import co.valmetro.evlera.base.android.util.Logger

class NotiRepository @Inject constructor(
    private val api: NotiApi,
    private val memberApi: MemberApi,
    private val bannerApi: BannerApi,
    private val logger: Logger
) {

    /**
     * Only initialLoad sets this to true; onCompletion clears it whether the flow ends normally,
     * fails or is cancelled.
     */
    var loading = false

    /**
     * Emits true only when profileType equals "ARTIST" exactly, with matching case.
     */
    fun checkArtistProfile(memberId: Long): Flow<Boolean> {
        return memberApi.getMember(
            memberId,
            "memberId,communityId,profileType"
        )
            .asFlow()
            .map { member -> member.profileType == "ARTIST" }
    }

    fun initialLoad(): Flow<Pair<List<NotiCommunityInfo>, List<Banner>>> {
        loading = true
        // combine waits until both sources have emitted, then pairs their latest values. Both
        // sources replace errors with an empty list, so one failure does not block the other.
        return combine(notiCommunityList(), notiBannerList(), ::Pair)
            .onCompletion { loading = false }
    }

    /**
     * Each response becomes a pair of data and nextToken; a null communityId is passed on as null.
     */
    fun notiActivities(communityId: Long? = null, nextToken: String? = null) =
        api.notiActivities(communityId?.toString(), nextToken = nextToken)
            .executeToFlow()
            .map { response -> response.data to response.nextToken }
            .onCompletion { loading = false }

    fun notiBannerList(): Flow<List<Banner>> {
        return bannerApi.notiTabBannerList()
            .executeToFlow()
            .catch { emit(listOf()) }
    }

    fun notiCommunityList() = api.notiCommunityList()
        .executeToFlow()
        .catch {
            // An error becomes a single empty list instead of ending the flow with an exception.
            emit(listOf())
        }

    fun readNotiActivity(activityId: String) =
        api.readNotiActivity(activityId)
            .executeToFlow()

    fun requestCommunityPushConfigs(communityId: Long) =
        api.getCommunityPushConfigs(communityId)
            .executeToFlow()

    fun requestDmPushConfigs() =
        api.getDmPushConfigs()
            .asFlow()

    fun requestPatchCommunityPushConfigs(
        communityId: Long,
        body: PushConfigCommunityBody
    ) =
        api.setCommunityPushConfigs(communityId, body)
            .executeToFlow()

    fun setDmPushConfig(wdmId: String, body: DmPushConfigBody) =
        api.setDmPushConfig(wdmId, body)
            .asFlow()

    fun setDmPushConfigs(body: DmPushConfigBody) =
        api.setDmPushConfigs(body)
            .asFlow()
}
