/*
 * Wraps three Retrofit services in cold Flows, so no request is sent until a collector starts the
 * flow, and each new collection sends a fresh request. Every method builds a Call, runs it through
 * executeWithRetry inside the flow builder, emits the Response and then unwraps the body in map.
 * The blocking execute call runs in the collector's context unless the caller changes it. The
 * three live-post methods turn a missing body into an empty list; the other methods throw instead.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityJoinBody
import co.valmetro.evlera.base.model.community.community.request.CommunityFilterType
import co.valmetro.evlera.base.model.community.community.request.ProfileNameBody
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.member.MembershipConfirm
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WPageNoResponse
import co.valmetro.evlera.base.model.response.WResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException

class WTvCommunityRepository @Inject constructor(
    private val communityApi: CommunityApi,
    private val memberApi: MemberApi,
    private val postApi: PostApi,
) {

    fun checkProfileName(communityId: Long, profileNameBody: ProfileNameBody): Flow<Unit> = flow {
        // A null body, which includes every non-2xx response, becomes an HttpException in map.
        // This happens after executeWithRetry has returned, so that status is not retried. The
        // other throwing methods below follow the same rule; joinCommunity throws the server's
        // error (ResponseValidator), whose message the join screen shows.
        emit(memberApi.checkProfileName(communityId, profileNameBody).executeWithRetry())
    }.map { response -> response.body() ?: throw HttpException(response) }

    /**
     * The first MembershipConfirm argument is fixed to true, so callers choose only the membership
     * code.
     */
    fun confirmMembershipPurchase(
        communityId: Long, membershipCode: String = ""
    ): Flow<Unit> = flow {
        emit(
            memberApi.confirmMembershipPurchase(
                communityId, MembershipConfirm(
                    true, membershipCode
                )
            ).executeWithRetry()
        )
    }.map { response -> response.body() ?: throw HttpException(response) }

    /**
     * The field string is passed on unchanged, so a caller who overrides it replaces the whole
     * list rather than adding to it. A null limit is also passed through as is.
     */
    fun getCommunities(
        limit: Int?,
        filterType: CommunityFilterType,
        field: String = "communityId,communityName,communityAlias,urlPath,openDate,agencyProfile,logoImage,homeHeaderImage,homeGradationColor,fandomName,availableActions,memberCount",
    ): Flow<WResponse<Community>> = flow {
        // With the default settings, an IOException is retried up to three attempts in total, with
        // waits of 0 ms and then 5000 ms (initialDelayMillis × attempt²). A 429 response waits for
        // Retry-After seconds × 1000 + 10 ms, but never less than 5000 ms.
        emit(
            communityApi.getCommunities(
                null,
                limit,
                filterType,
                field,
            ).executeWithRetry()
        )
    }.map { response -> response.body() ?: throw HttpException(response) }

    fun getCommunity(
        communityId: Long,
        field: String = "communityId,communityName,communityAlias,urlPath,openDate,agencyProfile,logoImage,homeHeaderImage,homeGradationColor,fandomName,availableActions,memberCount"
    ): Flow<Community> = flow {
        emit(
            communityApi.getCommunity(
                communityId,
                null,
                field,
            ).executeWithRetry()
        )
    }.map { response -> response.body() ?: throw HttpException(response) }

    /**
     * A non-2xx status, which includes a 429 still returned on the last attempt, becomes an empty
     * list rather than an error. Exceptions thrown by executeWithRetry still reach the collector.
     */
    fun getEndedLivePosts(
    ): Flow<List<Post>> = flow {
        emit(
            postApi.getEndedLivePosts(
                "postsV1ForTv",
            ).executeWithRetry()
        )
    }.map { response -> response.body()?.data ?: emptyList() }

    /**
     * Only a single request with limit 50 is made, and no further pages are fetched.
     */
    fun getJoinedCommunities(
    ): Flow<WResponse<Community>> = flow {
        emit(
            communityApi.getJoinedCommunities(
                limit = 50,
                field = "communityId,communityName,communityAlias,urlPath,openDate,agencyProfile,logoImage,homeHeaderImage,homeGradationColor,fandomName,availableActions,memberCount",
            ).executeWithRetry()
        )
    }.map { response -> response.body() ?: throw HttpException(response) }

    fun getMemberMe(
        communityId: Long,
    ): Flow<Member> = flow {
        emit(
            memberApi.getMember(
                communityId,
            ).executeWithRetry()
        )
    }.map { response -> response.body() ?: throw HttpException(response) }

    fun getOnAirLivePosts(
    ): Flow<List<Post>> = flow {
        emit(
            postApi.getOnAirLivePosts(
                "postsV1ForTv",
            ).executeWithRetry()
        )
    }.map { response -> response.body()?.data ?: emptyList() }

    fun getReservedLivePosts(
    ): Flow<List<Post>> = flow {
        emit(
            postApi.getReservedLivePosts(
                "postsV1ForTv",
            ).executeWithRetry()
        )
    }.map { response -> response.body()?.data ?: emptyList() }

    /**
     * The query is always sent with the fixed arguments 1 and 30; no other values can be requested
     * through this method.
     */
    fun getSearchCommunities(
        query: String
    ): Flow<WPageNoResponse<Community>> = flow {
        emit(
            communityApi.getSearchCommunities(
                query,
                1,
                30,
            ).executeWithRetry()
        )
    }.map { response -> response.body() ?: throw HttpException(response) }

    /**
     * A 429 is retried before the body is checked here, so only the final response is converted by
     * toApiException.
     */
    fun joinCommunity(
        communityId: Long,
        communityJoinBody: CommunityJoinBody
    ): Flow<Unit> = flow {
        emit(
            memberApi.joinCommunity(
                communityId,
                communityJoinBody
            ).executeWithRetry()
        )
    }.map { response -> response.body() ?: throw ResponseValidator.toApiException(response) }

}
