/*
 * Declares Retrofit calls that add an emotion to a post or a comment and delete an emotion by id.
 * Both add calls send an EmotionBody, a default-constructed one unless given. By default they ask
 * only for the emotionId field, so the caller gets the id that deleteCheerUp takes.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.emotion.Emotion
import co.valmetro.evlera.base.model.community.post.request.EmotionBody
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface EmotionApi {

	@POST("/emotion/v1.0/post-{postId}/emotions")
	fun addPostCheerUp(@Path(value = "postId") postId: String,
					   @Query(value = "onComplete") onComplete: String = "redirectToLocation",
					   @Query(value = "fields") fields: String = "emotionId",
					   @Body body: EmotionBody = EmotionBody(),
	): Call<Emotion>

	/**
	 * Unlike the post variant, fields is nullable here, and Retrofit leaves out a query parameter
	 * whose value is null, so passing null drops the fields filter.
	 */
	@POST("/emotion/v1.0/comment-{commentId}/emotions")
	fun addCommentCheerUp(@Path(value = "commentId") commentId: String,
						  @Query(value = "onComplete") onComplete: String = "redirectToLocation",
						  @Query(value = "fields") fields: String? = "emotionId",
						  @Body body: EmotionBody = EmotionBody(),
	): Call<Emotion>

	@DELETE("/emotion/v1.0/emotion-{emotionId}")
	fun deleteCheerUp(@Path(value = "emotionId") emotionId: String): Call<Unit>
}
