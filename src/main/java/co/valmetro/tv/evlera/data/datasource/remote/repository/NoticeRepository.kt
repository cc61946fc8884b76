/*
 * Exposes notice list and detail requests as suspend calls that hand their argument straight to
 * NoticeRetrofitManager.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import co.valmetro.tv.evlera.data.datasource.remote.NoticeRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.model.Notices

class NoticeRepository (
    private val noticeRetrofitManager: NoticeRetrofitManager
) {

    /**
     * No range check is done here, so the page number reaches the manager exactly as given.
     */
    suspend fun requestNotices(page: Int): Notices = noticeRetrofitManager.requestNotices(page)

    suspend fun requestNoticeDetail(noticeId: Int): Notice = noticeRetrofitManager.requestNoticeDetail(noticeId)
}
