/*
 * Forwards notice list and detail requests to the injected NoticeRepository and returns its
 * results directly, with no caching or mapping.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.model.Notices
import co.valmetro.tv.evlera.data.datasource.remote.repository.NoticeRepository

class NoticeModel(val context: Context, val noticeRepository: NoticeRepository) {

    /**
     * The page value is passed on as given, with no range check here.
     */
    suspend fun requestNotices(page: Int): Notices {
        return noticeRepository.requestNotices(page)
    }

    suspend fun requestNoticeDetail(noticeId: Int): Notice {
        return noticeRepository.requestNoticeDetail(noticeId)
    }
}
