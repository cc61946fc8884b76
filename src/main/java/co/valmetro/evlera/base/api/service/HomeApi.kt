/*
 * Declares Retrofit calls for the home screen data and the paged post feed.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.home.Home
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface HomeApi {

	@GET("/home/v1.0/home")
	fun requestHome(): Call<Home>

	/**
	 * The after value is sent as given and left out when null. The default fields string lists
	 * every post property the feed asks for, so a property missing from it is not requested.
	 */
	@GET("/feed/v1.0/feeds")
	fun requestFeeds(@Query("after") after: String?,
					 @Query("fieldSet") fieldSet: String = "feedsV1",
					 @Query("fields") fields: String = "postId,title,body,plainBody,attachment,community{communityId,communityName},publishedAt,author,extension,restrictedCountries,targetMember,sectionType,postType,emotionCount,commentCount,exposeStatus,viewerEmotionId,summary",
	): Call<WResponse<Post>>
}
