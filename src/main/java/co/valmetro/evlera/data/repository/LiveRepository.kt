/*
 * Wraps the live-streaming and member API calls as flows for live broadcasts, rehearsals, camera
 * filters, streamable members and reserved live posts. Every method but liveStatus turns its call
 * into a Flow with asFlow and passes each emitted value through checkNotNull, so a null value ends
 * the flow with IllegalStateException. liveStatus returns the Call unexecuted, leaving execution
 * to the caller. Only myStartableReservedLivePosts touches the shared paging fields: it reads
 * nextAfter for the next page, rewrites nextAfter and hasMore from each response, and sets loading
 * while collected.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.LiveApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.video.live.LiveCheck
import co.valmetro.evlera.base.model.video.live.LivePostBody
import co.valmetro.evlera.base.model.video.live.LiveStatus
import co.valmetro.evlera.base.model.video.live.PrismFilterCategory
import co.valmetro.evlera.base.model.video.live.PrismFilterJson
import co.valmetro.evlera.base.model.video.live.Rehearsal
import co.valmetro.evlera.base.model.video.live.RehearsalBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import retrofit2.Call
import javax.inject.Inject

class LiveRepository @Inject constructor(private val liveApi: LiveApi, private val memberApi: MemberApi) {
    // Paging state of the startable reserved live posts
    var nextAfter: String? = null
    /**
     * True only when the last response carried a non-empty after cursor.
     */
    var hasMore = false
    /**
     * True from the start of collection until completion, whether the flow ends normally, with an
     * error or by cancellation.
     */
    var loading = false

    /**
     * Uses isNullOrBlank while hasMore uses isNullOrEmpty, so an after value of " " makes hasMore
     * true but canRefresh false.
     */
    fun canRefresh(): Boolean =
        hasMore && !nextAfter.isNullOrBlank() && !loading

    fun check(): Flow<LiveCheck> = liveApi.check().asFlow().map { checkNotNull(it) }

    fun liveStatus(id: Long): Call<LiveStatus> = liveApi.status(id)

    fun getPrismFilterCategories(): Flow<List<PrismFilterCategory>> =
        liveApi.getPrismFilterCategories().asFlow().map { checkNotNull(it) }

    fun getPrismFilters(url: String): Flow<PrismFilterJson> =
        liveApi.getPrismFilters(url).asFlow()
            .map { checkNotNull(it) }

    fun startRehearsal(body: RehearsalBody): Flow<Rehearsal> =
        liveApi.startRehearsal(body).asFlow().map { checkNotNull(it) }

    fun endLive(id: Long, lvId: Long): Flow<Unit> =
        liveApi.endLive(id, lvId).asFlow().map { checkNotNull(it) }

    fun endRehearsal(id: Long): Flow<Unit> =
        liveApi.endRehearsal(id).asFlow().map { checkNotNull(it) }

    fun liveStreamableMembers(communityId: Long): Flow<List<Member>> =
        memberApi.liveStreamableMembers(communityId).asFlow()
            .map { checkNotNull(it) }

    fun myProfile(communityId: Long): Flow<Member> =
        memberApi.getMember(communityId).asFlow().map { checkNotNull(it) }

    fun myStartableReservedLivePosts(
        communityId: Long,
        next: Boolean = false
    ): Flow<WResponse<Post>> {
        // With next false the cursor is sent as null, so the first page is fetched again and
        // paging restarts from its response.
        return liveApi.myStartableReservedLivePosts(
            communityId = communityId,
            after = if (next) nextAfter else null
        ).asFlow().map { checkNotNull(it) }.onEach {
            // A response without paging or nextParams sets nextAfter to null and hasMore to false,
            // which stops further refreshes. A cursor "p2" gives nextAfter "p2" and hasMore true.
            nextAfter = it.paging?.nextParams?.after
            hasMore = !nextAfter.isNullOrEmpty()
        }.onStart { loading = true }.onCompletion { loading = false }
    }

    fun startLive(communityId: Long, body: LivePostBody): Flow<Post> {
        return liveApi.writePostForLive(
            communityId = communityId,
            body = body
        ).asFlow().map { checkNotNull(it) }
    }

    /**
     * Same as the two-argument overload but also passes memberId to writePostForLive.
     */
    fun startLive(
        communityId: Long,
        body: LivePostBody,
        memberId: String
    ): Flow<Post> {
        return liveApi.writePostForLive(
            communityId = communityId,
            body = body,
            memberId = memberId
        ).asFlow().map { checkNotNull(it) }
    }

    fun startReservedLive(postId: String, body: LivePostBody): Flow<Post> {
        return liveApi.updatePostForLive(
            postId = postId,
            body = body
        ).asFlow().map { checkNotNull(it) }
    }

    /**
     * Same as the two-argument overload but also passes memberId to updatePostForLive.
     */
    fun startReservedLive(
        postId: String,
        body: LivePostBody,
        memberId: String
    ): Flow<Post> {
        return liveApi.updatePostForLive(
            postId = postId,
            body = body,
            memberId = memberId
        ).asFlow().map { checkNotNull(it) }
    }
}
