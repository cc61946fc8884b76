/*
 * Declares Retrofit calls for environment data and the viewer's block list. The four image and
 * language getters all hit the same /env/v1.0/env endpoint and differ only in the fields query.
 * That query picks which part of the response each typed result model is filled from.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.block.BlockedUser
import co.valmetro.evlera.base.model.community.language.LanguageSet
import co.valmetro.evlera.base.model.community.member.ProfileCover
import co.valmetro.evlera.base.model.community.moment.MomentBackground
import co.valmetro.evlera.base.model.community.moment.MomentSticker
import co.valmetro.evlera.base.model.evlera1.ContentIdData
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@ApiConfig(appId = Enabled.True, debug = Enabled.True)
interface EnvApi {

	@GET("/env/v1.0/env")
	fun getProfileCoverImages(@Query(value = "fields") fields: String = "profileCoverImages"): Call<ProfileCover>

	@GET("/env/v1.0/env")
	fun getMomentStickerImages(@Query(value = "fields") fields: String = "momentStickerImages"): Call<MomentSticker>

	@GET("/env/v1.0/env")
	fun getMomentBackgroundImages(@Query(value = "fields") fields: String = "momentBackgroundImages"): Call<MomentBackground>

	@GET("/env/v1.0/env")
	fun getEnvFilterLanguages(@Query(value = "fields") fields: String = "filterLanguages,translationLanguages"): Call<LanguageSet>

	/**
	 * The parameter is a single String, so any set of legacy ids must already be combined into one
	 * value by the caller.
	 */
	@GET("/env/v1.0/contentId")
	fun getContentIdFromLegacyId(@Query(value = "srcIds") srcId: String): Call<ContentIdData>

	@GET("/env/v1.0/myEnv/blockedMembers")
	fun getBlockedMembers(): Call<BlockedUser>

	/**
	 * Adds one member to the block list through a query parameter rather than a body, and the
	 * reply carries no payload.
	 */
	@POST("/env/v1.0/myEnv/blockedMembers")
	fun addBlockedMember(@Query(value = "memberId") memberId: String): Call<Unit>
}
