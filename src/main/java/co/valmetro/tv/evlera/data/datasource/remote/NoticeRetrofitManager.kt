/*
 * Fetches notices through NoticeApiService. requestNotices gets one page of the list, and
 * requestNoticeDetail gets a single notice by id. Each call reads the token from AuthManager and
 * passes it to createApi.
 */
package co.valmetro.tv.evlera.data.datasource.remote

import android.content.Context

import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.data.datasource.remote.api.NoticeApiService
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.model.Notices
import co.valmetro.tv.evlera.manager.AuthManager

class NoticeRetrofitManager(val applicationContext: Context) : RetrofitManager(BASE_URL = DataConfig.Url.BASE_URL) {
    /**
     * page is the zero-based key that NoticePagingSource passes. Sort order is always DESC, and
     * lang is filled from Config.APP_LANGUAGE_CODE.
     */
    suspend fun requestNotices(page: Int): Notices {
        // page is passed through unchanged, so paging position is kept entirely by the caller.
        val token = AuthManager.getToken(applicationContext)
        return createApi(NoticeApiService::class.java, token = token)
            .requestNotices(page = page, sortDirection = "DESC", lang = Config.APP_LANGUAGE_CODE)
    }
    /**
     * The detail request sends only the id, with no sort or language argument, unlike the list
     * request.
     */
    suspend fun requestNoticeDetail(noticeId: Int): Notice {
        val token = AuthManager.getToken(applicationContext)
        return createApi(NoticeApiService::class.java, token = token)
            .requestNoticeDetail(noticeId)
    }
}
