/*
 * Declares the Retrofit calls for community members: reading a member record, membership and
 * fan-letter vouchers, listing artist, followed and live-streamable members, joining and leaving,
 * profile edits, follows, reports and pinned communities. Paths with /me take only a Long
 * community id, while member-{memberId} paths take a member id as a String. Methods typed
 * Call<Unit> decode no body, so callers learn the outcome from the response status alone.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.community.community.CommunityJoinBody
import co.valmetro.evlera.base.model.community.community.request.ProfileBody
import co.valmetro.evlera.base.model.community.community.request.ProfileNameBody
import co.valmetro.evlera.base.model.community.community.request.ReportBody
import co.valmetro.evlera.base.model.community.fanletter.FanLetterVoucher
import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.community.member.ArtistMemberFilterType
import co.valmetro.evlera.base.model.community.member.FollowCount
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.member.Membership
import co.valmetro.evlera.base.model.community.member.MembershipConfirm
import co.valmetro.evlera.base.model.response.WResponse
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True
)
interface MemberApi {
    /**
     * Version 1.0 asks for the artistMembersV1 field set. getArtistMembers below uses v1.1, leaves
     * fieldSet out unless it is given, and adds a filterType that defaults to FAN_LETTER.
     */
    @GET("/member/v1.0/community-{communityId}/artistMembers")
    fun artistMembers(
        @Path("communityId") communityId: Long,
        @Query("fieldSet") fieldSet: String = "artistMembersV1",
        @Query("fields") fields: String? = null
    ): Call<List<ArtistMember>>

    /**
     * Posts the candidate name in a ProfileNameBody. With a Unit result, only the response status
     * shows whether the name passed.
     */
    @POST("/member/v1.0/community-{communityId}/members/ok")
    fun checkProfileName(
        @Path("communityId") communityId: Long,
        @Body body: ProfileNameBody
    ): Call<Unit>

    /**
     * Uses PATCH on the membership resource that getMembership reads with GET.
     */
    @PATCH("/member/v1.0/community-{communityId}/me/membership")
    fun confirmMembershipPurchase(
        @Path("communityId") communityId: Long,
        @Body body: MembershipConfirm
    ): Call<Unit>

    /**
     * follow and unfollow share this path and differ only in POST versus DELETE. Both decode a
     * FollowCount, so the caller gets the updated count from the reply.
     */
    @POST("/member/v1.0/member-{memberId}/follows")
    fun follow(
        @Path("memberId") memberId: String
    ): Call<FollowCount>

    /**
     * Pages with the after cursor, 30 members at a time, using the followingListV1 field set.
     */
    @GET("/member/v1.0/community-{communityId}/me/followings")
    fun followings(
        @Path("communityId") communityId: Long,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 30,
        @Query("fieldSet") fieldSet: String = "followingListV1"
    ): Call<WResponse<Member>>

    @GET("/member/v1.1/community-{communityId}/artistMembers")
    fun getArtistMembers(
        @Path("communityId") communityId: Long,
        @Query("fieldSet") fieldSet: String? = null,
        @Query("fields") fields: String? = null,
        @Query("filterType") filterType: ArtistMemberFilterType = ArtistMemberFilterType.FAN_LETTER
    ): Call<List<ArtistMember>>

    @GET("/member/v1.0/community-{communityId}/me/fanLetter")
    fun getFanLetterVouchers(
        @Path("communityId") communityId: Long,
        @Query("fields") fields: String = "voucher"
    ): Call<FanLetterVoucher>

    /**
     * Kotlin picks this overload when given a Long community id, and the String overload below
     * when given a member id. Both send the same explicit fields list, so a Member property left
     * out of it is not requested.
     */
    @GET("/member/v1.0/community-{communityId}/me")
    fun getMember(
        @Path("communityId") communityId: Long,
        @Query("fields") fields: String = "memberId,communityId,joined,profileType,profileName,profileImageUrl,profileCoverImageUrl,profileComment,hidden,blinded,memberJoinStatus,firstJoinAt,followCount,followed,hasMembership,hasOfficialMark,artistOfficialProfile,availableActions,myProfile,wdm"
    ): Call<Member>

    @GET("/member/v1.0/member-{memberId}")
    fun getMember(
        @Path("memberId") memberId: String,
        @Query("fields") fields: String = "memberId,communityId,joined,profileType,profileName,profileImageUrl,profileCoverImageUrl,profileComment,hidden,blinded,memberJoinStatus,firstJoinAt,followCount,followed,hasMembership,hasOfficialMark,artistOfficialProfile,availableActions,myProfile,wdm"
    ): Call<Member>

    @GET("/member/v1.0/community-{communityId}/me/membership")
    fun getMembership(
        @Path("communityId") communityId: Long,
    ): Call<Membership>

    /**
     * Pages the caller's profiles 10 at a time, sorted by PROFILE_UPDATE unless told otherwise.
     */
    @GET("/member/v1.0/members")
    fun getMyProfiles(
        @Query("sortType") sortType: String = "PROFILE_UPDATE",
        @Query("fieldSet") fieldSet: String = "myMembersV1",
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 10
        ): Call<WResponse<Member>>

    /**
     * Returns pinned community ids as a list of Long. updatePinnedCommunities instead takes them
     * as one query string, which the caller must build.
     */
    @GET("/member/v1.0/communities/pin")
    fun getPinnedCommunities(): Call<List<Long>>

    @POST("/member/v1.0/community-{communityId}/members")
    fun joinCommunity(
        @Path("communityId") communityId: Long,
        @Body body: CommunityJoinBody
    ): Call<Unit>

    /**
     * Uses DELETE on the same /me resource that getMember reads and updateMember replaces with
     * PUT.
     */
    @DELETE("/member/v1.0/community-{communityId}/me")
    fun leaveCommunity(
        @Path("communityId") communityId: Long,
    ): Call<Unit>

    /**
     * Asks for a short fixed fields list, narrower than the one getMember sends.
     */
    @GET("/member/v1.0/community-{communityId}/liveStreamableMembers")
    fun liveStreamableMembers(
        @Path("communityId") communityId: Long,
        @Query("fields") fields: String = "memberId,profileName,profileImageUrl,joined,memberJoinStatus,profileType"
    ): Call<List<Member>>

    /**
     * Both report overloads post to the same path. This one sends no body, and the next one adds a
     * ReportBody.
     */
    @POST("/member/v1.0/member-{memberId}/report")
    fun report(
        @Path("memberId") memberId: String,
    ): Call<Unit>

    @POST("/member/v1.0/member-{memberId}/report")
    fun report(
        @Path("memberId") memberId: String,
        @Body body: ReportBody
    ): Call<Unit>

    @DELETE("/member/v1.0/member-{memberId}/follows")
    fun unfollow(
        @Path("memberId") memberId: String
    ): Call<FollowCount>

    @PUT("/member/v1.0/community-{communityId}/me")
    fun updateMember(
        @Path("communityId") communityId: Long,
        @Body body: ProfileBody
    ): Call<Unit>

    /**
     * communityIds is a single String query value, not a list, so its format is set entirely by
     * the caller.
     */
    @PUT("/member/v1.0/communities/pin")
    fun updatePinnedCommunities(
        @Query("communityIds") communityIds: String
    ): Call<Unit>
}
