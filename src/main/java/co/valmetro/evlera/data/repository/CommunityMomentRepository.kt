/*
 * Wraps moment calls for posts, likes, video info and translation as flows, and keeps two paging
 * cursors plus a busy flag that these calls share. requestMoment seeds both cursors from the
 * post's author moment list. requestMoreBeforeMoment and requestMoreNextMoment then fetch 20 posts
 * per call with those cursors and advance them from each response. Every request except
 * addPostReadCount clears enabled when collection starts and restores it when the flow ends, so
 * canRequestBefore and canRequestAfter refuse paging while a call runs. Each catch swallows the
 * error, so a collector sees a failed call end normally with nothing emitted.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.CVideoApi
import co.valmetro.evlera.base.api.service.EmotionApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.emotion.Emotion
import co.valmetro.evlera.base.model.community.post.FilterType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.data.database.MomentViewDBHelper
import co.valmetro.evlera.data.database.model.MomentViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

class CommunityMomentRepository @Inject constructor(
    private val postApi: PostApi,
    private val cVideoApi: CVideoApi,
    private val emotionApi: EmotionApi,
    private val momentViewDBHelper: MomentViewDBHelper
) {
    /**
     * A null value means no page is known in that direction. Only requestMoment, the two paging
     * requests and resetCursors assign these.
     */
    private var afterCursor: String? = null
    private var beforeCursor: String? = null
    /**
     * Every request except addPostReadCount sets this to false when its flow starts. It is set
     * back to true when that request completes, whether it succeeds or fails.
     */
    private var enabled = true

    fun hasBeforeCursor(): Boolean {
        return beforeCursor != null
    }

    fun hasAfterCursor(): Boolean {
        return afterCursor != null
    }

    /**
     * This is false only between a tracked request's start and its end, or never if no such
     * request has run since the last reset.
     */
    fun isEnabled() = enabled

    /**
     * Paging backwards needs a stored cursor and no request still in progress.
     */
    fun canRequestBefore() = hasBeforeCursor() && isEnabled()

    /**
     * This is the forward counterpart of canRequestBefore. It is false whenever afterCursor is
     * null.
     */
    fun canRequestAfter() = hasAfterCursor() && isEnabled()

    /**
     * Clearing both cursors makes both canRequest checks false until requestMoment runs again. It
     * also forces enabled back to true even if a request is still in flight.
     */
    fun resetCursors() {
        beforeCursor = null
        afterCursor = null
        enabled = true
    }

    /**
     * This call leaves enabled untouched, so it never blocks paging. Any error it raises is
     * dropped silently.
     */
    fun addPostReadCount(postId: String) =
        postApi.addPostReadCount(postId)
            .asFlow()
            .onStart { }
            .catch { }

    // 모멘트 삭제
    fun deleteMoment(postId: String) =
        postApi.deletePost(postId)
            .asFlow()
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 모멘트 발행 시간 조회
    fun getMomentPublishedAt(momentId: Long, memberId: String): Long {
        // This returns 0L when no row exists for the pair, so a caller cannot tell a missing row
        // from a stored value of 0.
        return momentViewDBHelper.getMomentView(momentId, memberId)?.publishedAt ?: 0L
    }

    // 좋아요 추가
    fun requestAddLike(postId: String): Flow<Emotion> =
        emotionApi.addPostCheerUp(postId)
            .asFlow()
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 좋아요 삭제
    fun requestDeleteLike(emotionId: String) =
        emotionApi.deleteCheerUp(emotionId)
            .asFlow()
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 다운로드 정보 요청
    fun requestDownloadInfos(videoId: String) =
        cVideoApi.getDownloadInfo(videoId)
            .asFlow()
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 모멘트 정보 요청
    fun requestMoment(postId: String): Flow<Post> =
        postApi.getPost(postId)
            .asFlow()
            .onEach {
                // Both cursors are overwritten on each emission. If the post has no
                // authorMomentPosts paging, both become null and paging stops in both directions.
                afterCursor = it.authorMomentPosts?.paging?.nextParams?.after
                beforeCursor = it.authorMomentPosts?.paging?.previousParams?.before
            }
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 이전 모멘트 정보 요청
    fun requestMoreBeforeMoment(memberId: String): Flow<WResponse<Post>> =
        postApi.getMemberPosts(
            memberId = memberId,
            filterType = FilterType.MOMENT_VIEWER,
            before = beforeCursor,
            limit = 20
        )
            .asFlow()
            .onEach {
                // The next backward cursor is read from previousParams. A null value stops any further
                // backward paging.
                beforeCursor = it.paging?.previousParams?.before
            }
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 다음 모멘트 정보 요청
    fun requestMoreNextMoment(memberId: String): Flow<WResponse<Post>> =
        postApi.getMemberPosts(
            memberId = memberId,
            filterType = FilterType.MOMENT_VIEWER,
            after = afterCursor,
            limit = 20
        )
            .asFlow()
            .onEach {
                // Only the forward cursor moves here and beforeCursor keeps its value. For
                // example, paging forward twice leaves backward paging where requestMoment or the
                // last backward call left it.
                afterCursor = it.paging?.nextParams?.after
            }
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 플레이 정보 요청
    fun requestPlayInfos(videoId: String) =
        cVideoApi.getPlayInfos(videoId)
            .asFlow()
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 번역 정보 요청
    fun requestTranslationLegacyMoment(postId: String, languageCode: String) =
        postApi.translatePost(
            postId = postId,
            fields = "postId,body.translate(\"$languageCode\")"
        )
            .asFlow()
            .onStart { enabled = false }
            .onCompletion { enabled = true }
            .catch { enabled = true }

    // 모멘트 발행 시간 저장
    fun saveMomentView(momentId: Long, memberId: String, publishedAt: Long) {
        // This stores the triple that getMomentPublishedAt later reads back by momentId and
        // memberId.
        momentViewDBHelper.insert(MomentViewModel(momentId, memberId, publishedAt))
    }
}
