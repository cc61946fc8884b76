package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.NoticeApi
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.WResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call

/** The service notices and the notices of a community (settings: service and artist notices). */
class WTvNoticeRepository @Inject constructor(
    private val noticeApi: NoticeApi,
) {
    fun getNotices(): Flow<WResponse<Notice>> = notices(noticeApi.getServiceNotices())

    fun getCommunityNotices(communityId: Long): Flow<WResponse<Notice>> =
        notices(noticeApi.getNotices(communityId))

    fun getNotice(noticeId: Long): Flow<Notice> = noticeApi.getNotice(noticeId).asFlow()

    /** One response per call, with the retries and error mapping of ServiceNoticesFlow. */
    private fun notices(call: Call<WResponse<Notice>>): Flow<WResponse<Notice>> =
        ServiceNoticesMappedFlow(flow { ServiceNoticesFlow(call, MAX_ATTEMPTS).invoke(this) })

    private companion object {
        const val MAX_ATTEMPTS = 3
    }
}
