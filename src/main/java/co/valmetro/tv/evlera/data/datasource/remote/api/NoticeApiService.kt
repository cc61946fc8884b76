/*
 * Declares the global notice list and notice detail endpoints.
 */
package co.valmetro.tv.evlera.data.datasource.remote.api

import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.model.Notices

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NoticeApiService {
    /**
     * Calling requestNotices() with no arguments sends page=0, sortDirection=DESC and lang=ko.
     */
    @GET("notices")
    suspend fun requestNotices(
            @Query("page") page: Int = 0,
            @Query("sortDirection") sortDirection: String = "DESC",
            @Query("lang") lang: String = "ko"
    ): Notices

    @GET("notices/{noticeId}")
    suspend fun requestNoticeDetail(@Path("noticeId") noticeId: Int): Notice
}
