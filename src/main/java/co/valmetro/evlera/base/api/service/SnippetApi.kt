/*
 * Requests a Snippet for a url, which is sent URL-encoded as a query parameter, and adds
 * collectionBadgeKey only when it is not null.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.post.Snippet
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True,
)
interface SnippetApi {
    /**
     * Snippet 정보
     */
    @GET("/snippet/v1.0/snippet")
    fun getSnippet(
        @Query("url") url: String,
        @Query("collectionBadgeKey") collectionBadgeKey: String? = null
    ): Call<Snippet>
}
