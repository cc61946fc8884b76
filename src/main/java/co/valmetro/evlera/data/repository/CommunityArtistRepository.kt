/*
 * Exposes member, post, cheer-up and translation API calls as flows and reads saved moment views
 * from a local database helper. Most calls pass through executeToFlow and then unwrap the result
 * with getOrThrow. Artist tab post paging keeps mutable state in the repository:
 * fetchArtistTabPosts writes afterCursor, hasMore and loading, and canLoadMore reads them to
 * decide whether another page may be requested.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.EmotionApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.emotion.Emotion
import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.data.database.MomentViewDBHelper
import co.valmetro.evlera.data.database.model.MomentViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

class CommunityArtistRepository @Inject constructor(
    private val memberApi: MemberApi,
    private val postApi: PostApi,
    private val emotionApi: EmotionApi,
    private val momentViewDBHelper: MomentViewDBHelper
) {

    /**
     * Reads the helper's all property on the calling thread and returns it as a one-time snapshot.
     */
    fun getMomentViews(): List<MomentViewModel> {
        val list = momentViewDBHelper.all
        return list
    }

    /**
     * Paging state for artist tab posts, set as pages are fetched; callers should check
     * canLoadMore before asking for the next page.
     */
    var hasMore: Boolean = false
    var loading: Boolean = false
    var afterCursor: String? = null

    fun fetchArtistMembers(artistId: Long): Flow<List<ArtistMember>> =
        memberApi.artistMembers(artistId)
            .executeToFlow()
            .map { it.getOrThrow() }

    /**
     * The stored afterCursor is sent only when isSwipeToRefresh is false; on refresh the request
     * carries no cursor and returns the first page. A null body throws a NullPointerException
     * inside the flow.
     */
    fun fetchArtistTabPosts(
        artistId: Long,
        isSwipeToRefresh: Boolean = false
    ): Flow<WResponse<Post>> =
        postApi.getArtistTabPosts(artistId, if (isSwipeToRefresh) null else afterCursor)
            .executeToFlow()
            .map { it.getOrThrow() }
            .onEach { postResponse ->
                // Keep the cursor of the next page and whether there is one
                postResponse.paging?.nextParams?.after.let { value ->
                    afterCursor = value
                    // The cursor is stored even when it is null or empty, so a last page clears
                    // it. For example, "abc" gives hasMore true, while null or "" gives false.
                    hasMore = !value.isNullOrEmpty()
                }
            }
            .onStart { loading = true }
            .onCompletion { loading = false }

    fun cheerUp(postId: String): Flow<Emotion> = emotionApi.addPostCheerUp(postId)
        .executeToFlow()
        .map { it.getOrThrow() }

    /**
     * The response body is dropped and only Unit is emitted, so getOrThrow is not applied here.
     */
    fun unCheerUp(emotionId: String): Flow<Unit> = emotionApi.deleteCheerUp(emotionId)
        .executeToFlow()
        .map { }

    fun translatePost(postId: String, fields: String): Flow<Post> =
        postApi.translatePost(postId, fields = fields)
            .executeToFlow()
            .map { it.getOrThrow() }


    /**
     * With hasMore true, cursor "x" and loading false, this is true. While a request is running,
     * loading makes it false. A blank cursor such as " " also gives false, even though hasMore
     * would be true.
     */
    fun canLoadMore(): Boolean = hasMore && !afterCursor.isNullOrBlank() && !loading

    /**
     * Returns the helper's flow as is, so collectors receive each new list rather than one
     * snapshot.
     */
    fun observeMoments(): Flow<List<MomentViewModel>> {
        return momentViewDBHelper.observeAll()
    }
}
