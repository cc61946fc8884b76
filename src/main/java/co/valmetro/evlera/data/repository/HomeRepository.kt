/*
 * Wraps the home, post, emotion and member services as coroutine flows, and reads stored moment
 * views through MomentViewDBHelper. Each network call becomes a flow in which requireNotNull
 * rejects a null result and catch swallows any error, so a failed request completes without
 * emitting. All network flows share the shouldRefresh flag: it is cleared when collection starts
 * and set again by a failure, and together with the after cursor it decides whether canLoadMore
 * allows another page. requestHome resets the cursor, and requestFeeds pages forward from it.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.EmotionApi
import co.valmetro.evlera.base.api.service.HomeApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.emotion.Emotion
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.home.Home
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.data.database.MomentViewDBHelper
import co.valmetro.evlera.data.database.model.MomentViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

class HomeRepository @Inject constructor(
    private val homeApi: HomeApi,
    private val postApi: PostApi,
    private val emotionApi: EmotionApi,
    private val memberApi: MemberApi,
    private val momentViewDBHelper: MomentViewDBHelper,
) {
    /**
     * A successful request leaves this false, so canLoadMore blocks paging until a caught error or
     * requestRefresh sets it back to true.
     */
    var shouldRefresh: Boolean = true
        private set

    var after: String? = null

    fun hasAfter(): Boolean {
        return !after.isNullOrBlank()
    }

    fun canLoadMore(): Boolean {
        return hasAfter() && shouldRefresh
    }

    // Home API
    fun requestHome(): Flow<Home> {
        // The cursor is cleared when this flow is built, not when it is collected.
        after = null
        return homeApi.requestHome()
            .asFlow()
            .map { requireNotNull(it) }
            .onStart { shouldRefresh = false }
            .onEach { after = it.feed?.paging?.nextParams?.after }
            .catch { shouldRefresh = true }
    }

    fun requestFeeds(): Flow<WResponse<Post>> {
        // The cursor is read when the flow is built, so it holds whatever the last home or feed
        // emission stored, or null.
        return homeApi.requestFeeds(after = after)
            .asFlow()
            .map { requireNotNull(it) }
            .onStart { shouldRefresh = false }
            .onEach { after = it.paging?.nextParams?.after }
            .catch { shouldRefresh = true }
    }

    fun requestRefresh() {
        shouldRefresh = true
    }

    // Post Api
    fun requestTranslationPost(postId: String, languageCode: String): Flow<Post> {
        // For languageCode "ko", this yields postId,body.translate("ko").
        val fields = String.format("postId,body.translate(\"%s\")", languageCode)
        return postApi.translatePost(postId = postId, fields = fields).asFlow().map { requireNotNull(it) }
            .onStart { shouldRefresh = false }
            .catch { shouldRefresh = true }
    }

    // Emotion Api
    fun requestAddLike(postId: String): Flow<Emotion> {
        return emotionApi.addPostCheerUp(postId = postId).asFlow().map { requireNotNull(it) }
            .onStart { shouldRefresh = false }
            .catch { shouldRefresh = true }
    }

    fun requestDeleteLike(emotionId: String): Flow<Unit> {
        return emotionApi.deleteCheerUp(emotionId).asFlow().map { requireNotNull(it) }
            .onStart { shouldRefresh = false }
            .catch { shouldRefresh = true }
    }

    // Member API
    fun requestMemberMe(memberId: Long): Flow<Member> {
        return memberApi.getMember(memberId)
            .asFlow()
            .map { requireNotNull(it) }
            .onStart { shouldRefresh = false }
            .catch { shouldRefresh = true }
    }

    fun getPinnedCommunities(): Flow<List<Long>> {
        return memberApi.getPinnedCommunities()
            .asFlow()
            .map { requireNotNull(it) }
            .onStart { shouldRefresh = false }
            .catch { shouldRefresh = true }
    }

    fun getMomentViews(): List<MomentViewModel> {
        return momentViewDBHelper.all
    }

    fun observeMomentViews(): Flow<List<MomentViewModel>> {
        return momentViewDBHelper.observeAll()
    }
}
