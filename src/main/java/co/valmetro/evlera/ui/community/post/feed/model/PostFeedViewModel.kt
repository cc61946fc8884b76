/*
 * Backs a community post feed: each post action (translate, bookmark, cheer up) calls an API,
 * turns the response into a flow, and on success emits a matching PostAction on the global event
 * bus. Failed calls become ShowError side effects on uiEvents, which also carries menu and bottom
 * sheet requests. Every request sets refreshing on start and clears it on completion, whether it
 * succeeded or failed. isVisibleMember screens members by profile status and by the local report
 * store.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.manager.LanguageSetManager
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.EmotionApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.member.ProfileSpaceStatus
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.data.database.ReportProfileDBHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import app.community.action.GlobalEventBus
import app.community.action.PostAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject

@HiltViewModel
class PostFeedViewModel @Inject constructor(
    private val postApi: PostApi,
    private val emotionApi: EmotionApi,
    val logger: Logger,
    private val globalEvent: GlobalEventBus,
    val languageSetManager: LanguageSetManager,
    private val reportProfileDBHelper: ReportProfileDBHelper
) : ViewModel()  {

    /**
     * One flag shared by all requests, not a counter, so with overlapping requests it follows
     * whichever request most recently started or finished.
     */
    var refreshing = false

    /**
     * Created with no replay or buffer, so events emitted while nothing is collecting are dropped
     * rather than queued for a later subscriber.
     */
    val uiEvents = MutableSharedFlow<FeedSideEffect>()

    fun showBottomSheet(post: Post) = viewModelScope.launch { uiEvents.emit(FeedSideEffect.ShowBottomSheet(post)) }

    /**
     * The fields string embeds the app's three-letter code, e.g. "kor" gives
     * postId,body.translate("kor"), while the separate language argument is passed to the API
     * unchanged, possibly null.
     */
    fun translatePost(post: Post, language: String? = null) = viewModelScope.launch {
        logger.log("translatePost")
        // Requests only the post id and the body translated into the app language
        postApi.translatePost(
            post.postId,
            language,
            "postId,body.translate(\"%s\")".format(languageSetManager.getLanguageCode3())
        ).executeToFlow()
            .map { it.getOrThrow() }
            .catch { emitPostFeedUiEvent(FeedSideEffect.ShowError(it)) }
            .onStart { refreshing = true }
            .onCompletion { refreshing = false }
            .collect { translatedPost -> handleGlobalPostEvent(PostAction.Translate(post, translatedPost)) }
    }

    /**
     * Dispatches on the desired new state: true adds the bookmark, false removes it.
     */
    fun setBookmark(bookmarked: Boolean, post: Post) {
        if (bookmarked) addBookmark(post) else deleteBookmark(post)
    }

    fun addBookmark(post: Post) = viewModelScope.launch {
        logger.log("Handling addBookmark")
        postApi.addBookmark(post.postId).executeToFlow()
            .map { it.getOrThrow() }
            .catch { emitPostFeedUiEvent(FeedSideEffect.ShowError(it)) }
            .onStart { refreshing = true }
            .onCompletion { refreshing = false }
            .collect { handleGlobalPostEvent(PostAction.Bookmark(post)) }
    }

    fun deleteBookmark(post: Post) = viewModelScope.launch {
        logger.log("Handling deleteBookmark")
        postApi.deleteBookmark(post.postId).executeToFlow()
            .map { it.getOrThrow() }
            .catch { emitPostFeedUiEvent(FeedSideEffect.ShowError(it)) }
            .onStart { refreshing = true }
            .onCompletion { refreshing = false }
            .collect { handleGlobalPostEvent(PostAction.UnBookmark(post)) }
    }

    fun setCheerUp(cheeredUp: Boolean, post: Post) {
        if (cheeredUp) cheerUp(post)
        else unCheerUp(post)
    }

    fun cheerUp(post: Post) = viewModelScope.launch {
        logger.log("cheerUp")
        emotionApi.addPostCheerUp(post.postId).executeToFlow()
            .map { it.getOrThrow() }
            .catch { emitPostFeedUiEvent(FeedSideEffect.ShowError(it)) }
            .onStart { refreshing = true }
            .onCompletion { refreshing = false }
            .collect { handleGlobalPostEvent(PostAction.CheerUp(post)) }
    }

    fun unCheerUp(post: Post) = viewModelScope.launch {
        logger.log("unCheerUp")
        // Removal targets the viewer's emotion record id rather than the post id that cheerUp
        // uses.
        emotionApi.deleteCheerUp(post.viewerEmotionId).executeToFlow()
            .map { it.getOrThrow() }
            .catch { emitPostFeedUiEvent(FeedSideEffect.ShowError(it)) }
            .onStart { refreshing = true }
            .onCompletion { refreshing = false }
            .collect { handleGlobalPostEvent(PostAction.UnCheerUp(post)) }
    }

    fun showPostMenu(post: Post) {
        emitPostFeedUiEvent(FeedSideEffect.ShowPostMenu(post))
    }

    /**
     * Checks status first, so the report database is queried only for ACCESSIBLE members; that
     * lookup runs on the caller's thread.
     */
    @Throws(InterruptedException::class)
    fun isVisibleMember(member: Member) =
        member.profileSpaceStatus == ProfileSpaceStatus.ACCESSIBLE && reportProfileDBHelper.findByMemberId(member.memberId) == null

    /**
     * Called from collect, so the bus emission runs inside the request's own coroutine.
     */
    suspend fun handleGlobalPostEvent(globalPostEvent: PostAction) {
        globalEvent.emit(globalPostEvent)
    }

    /**
     * Launches a separate coroutine so non-suspending callers such as showPostMenu can emit;
     * delivery is not ordered relative to the caller.
     */
    fun emitPostFeedUiEvent(event: FeedSideEffect) = viewModelScope.launch {
        uiEvents.emit(event)
    }
}
