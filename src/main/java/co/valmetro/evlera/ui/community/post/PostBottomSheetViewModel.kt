/*
 * Backs a post's bottom-sheet menu, routing each menu action to a repository call (report, delete,
 * bookmark), a share or clipboard helper, or the block-user use case. Network-backed actions run
 * as flows in viewModelScope and share the isLoading flag, which is set when a flow starts and
 * cleared when it completes, so onAction drops further actions meanwhile. Results leave two ways:
 * UiEvent values on uiEvents for the sheet itself, and PostAction or UserAction values on the
 * global event bus for other screens. The user's country is loaded at construction and later read
 * by shouldShowIllegalContentWarning.
 */
package co.valmetro.evlera.ui.community.post

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.util.ShareHelper
import co.valmetro.evlera.base.model.community.community.request.ReportBody
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.errorbody.SpecialAuthorityReport
import co.valmetro.evlera.data.database.ReportPostDBHelper
import co.valmetro.evlera.data.repository.PostBottomSheetRepository
import co.valmetro.evlera.domain.blockuser.AddBlockUserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.community.action.GlobalEventBus
import app.community.action.PostAction
import app.community.action.UserAction
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.common.ui.R

@HiltViewModel
class PostBottomSheetViewModel @Inject constructor(
    @ApplicationContext val appContext: Context,
    val logger: Logger,
    private val repository: PostBottomSheetRepository,
    val addBlockUserUseCase: AddBlockUserUseCase,
    private val bottomSheetUtil: ShareHelper,
    private val globalEvent: GlobalEventBus,
    val reportPostDBHelper: ReportPostDBHelper,
    private val serviceLanguageManager: ServiceLanguageManager,
    private val authManager: AccountManager,
) : ViewModel() {

    /**
     * Only onAction reads this flag; sharePost, copyPostBody and blockUser never set it, and
     * direct calls to the other methods bypass the check.
     */
    var isLoading: Boolean = false
    /**
     * Stays null until getMyInfo emits, and stays null if that flow fails, in which case
     * shouldShowIllegalContentWarning returns false.
     */
    var country: String? = null

    /**
     * Created with no replay and no extra buffer, so an event emitted while nothing collects is
     * dropped, and emit suspends until every active collector has received it.
     */
    val uiEvents: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    /**
     * Re-exposes the bus's post stream so the sheet's host can react to deletes and bookmark
     * changes made from any screen.
     */
    val globalPostEvents: SharedFlow<PostAction> = globalEvent.postEvents

    init {
        initMyInfoCountry()
    }


    /**
     * ReportPost passes action.report as is, and it may be null; BlockUser, EditPost, HidePost and
     * MuteNotifications are accepted here but do nothing.
     */
    fun onAction(action: PostMenuAction) {
        if (isLoading) {
            logger.log("onAction : ignore action while loading")
            return
        }

        when (action) {
            is PostMenuAction.ReportPost -> reportPost(action.post, action.report)
            is PostMenuAction.DeletePost -> deletePost(action.post)
            is PostMenuAction.SharePost -> sharePost(action.post)
            is PostMenuAction.CopyPostBody -> copyPostBody(action.post)
            is PostMenuAction.AddBookmark -> addBookmark(action.post)
            is PostMenuAction.DeleteBookmark -> deleteBookmark(action.post)
            is PostMenuAction.BlockUser -> {}
            is PostMenuAction.EditPost -> {}
            is PostMenuAction.HidePost, is PostMenuAction.MuteNotifications -> {}
        }
    }

    fun reportPost(post: Post, report: ReportBody? = null) = viewModelScope.launch {
        logger.log("Handling reportPost")

        // A null report selects the one-argument repository overload; a non-null ReportBody is
        // sent along with the post id.
        val flow = report?.let {
            repository.reportPost(post.postId, report)
        } ?: run {
            repository.reportPost(post.postId)
        }
        // Because catch sits upstream of onCompletion, a failed request is logged and swallowed,
        // so onCompletion sees a null cause, and the sheet is dismissed on success, failure and
        // cancellation alike.
        flow
            .catch { throwable ->
                logger.log("reportPost failure for ${post.postId}: $throwable")
            }
            // Further menu actions are ignored while the request runs
            .onStart {
                isLoading = true
            }
            .onCompletion { cause ->
                logger.log("reportPost completed with cause: $cause")
                isLoading = false
                // emitUiEvent starts its own coroutine, so completion does not wait for a
                // collector to take the Dismiss event.
                emitUiEvent(UiEvent.Dismiss)
            }
            .collect { result ->
                logger.log("reportPost result handling for ${post.postId}: $result")
            }
    }

    fun sharePost(post: Post) {
        bottomSheetUtil.shareText(post.shareUrl)
    }

    fun addBookmark(post: Post) = viewModelScope.launch {
        logger.log("Handling addBookmark")
        repository.addBookmark(post.postId)
            .catch { throwable ->
                logger.log("addBookmark failure: $throwable")
            }
            .onStart {
                isLoading = true
            }
            .onCompletion { cause ->
                logger.log("addBookmark completed with cause: $cause")
                isLoading = false
                emitUiEvent(UiEvent.Dismiss)
            }
            .collect { result ->
                logger.log("addBookmark result handling: $result")
                // Sent once for each value the repository emits, so a request that fails before
                // emitting dismisses the sheet but broadcasts no Bookmark event.
                sendGlobalPostEvent(PostAction.Bookmark(post))
            }
    }

    fun blockUser(post: Post) = viewModelScope.launch {
        logger.log("Handling blockUser")
        // runCatching turns an exception from the use case into Result.failure; because of also, a
        // success carries the member id itself, not anything the use case returns.
        flow { emit(runCatching { post.author?.memberId.orEmpty().also { addBlockUserUseCase(it) } }) }
            .onEach { result ->
                result.fold(
                    onSuccess = { blockedUser ->
                        logger.log("blockUser success: $blockedUser")
                        emitUiEvent(UiEvent.Dismiss)

                        sendGlobalProfileEvent(UserAction.BlockUser(blockedUser))
                    },
                    onFailure = { throwable ->
                        logger.log("addBlockUser failure: $throwable")
                    }
                )
            }
            .catch { throwable ->
            }
            .onCompletion { cause ->
                logger.log("addBlockUser completed with cause: $cause")
            }
            .collect { result ->
                logger.log("addBlockUser result handling: ${result.getOrNull()}")
            }
    }

    fun copyPostBody(post: Post) = viewModelScope.launch {
        logger.log("Handling copyLink")
        // Copies the post's plainBody rather than its share URL, then asks the sheet to show the
        // copied-to-clipboard toast.
        bottomSheetUtil.copyPlainText(post.plainBody)
        emitUiEvent(UiEvent.ShowToastWithStringId(R.string.copied_to_clipboard))
    }

    fun deleteBookmark(post: Post) = viewModelScope.launch {
        logger.log("Handling deleteBookmark")
        repository.deleteBookmark(post.postId)
            .catch { throwable ->
                logger.log("deleteBookmark failure: $throwable")
            }
            .onStart {
                isLoading = true
            }
            .onCompletion { cause ->
                logger.log("deleteBookmark completed with cause: $cause")
                isLoading = false
                emitUiEvent(UiEvent.Dismiss)
            }
            .collect { result ->
                logger.log("deleteBookmark result handling: $result")
                // As with addBookmark, UnBookmark is broadcast only for emitted results, while
                // Dismiss follows in every case.
                sendGlobalPostEvent(PostAction.UnBookmark(post))
            }
    }

    /**
     * Unlike the other repository actions, this emits no Dismiss event; onAction always leaves
     * needBlock false, so blocking only happens when a caller passes true.
     */
    fun deletePost(post: Post, needBlock: Boolean = false) = viewModelScope.launch {
        logger.log("Handling deletePost")
        repository.deletePost(post.postId)
            .catch { throwable ->
                logger.log("deletePost failure: $throwable")
            }
            .onStart {
                isLoading = true
            }
            .onCompletion { cause ->
                logger.log("deletePost completed with cause: $cause")
                isLoading = false
            }
            .collect {
                logger.log("deletePost result handling: $it")
                sendGlobalPostEvent(PostAction.Delete(post))
                // blockUser launches a separate coroutine after the Delete event is sent; it does
                // not touch isLoading and dismisses the sheet only if blocking succeeds.
                if (needBlock) blockUser(post)
            }
    }

    /**
     * Suspends until the bus accepts the event, so within collect the next step waits for it.
     */
    suspend fun sendGlobalPostEvent(globalPostEvent: PostAction) {
        globalEvent.emitPostEvent(globalPostEvent)
    }

    suspend fun sendGlobalProfileEvent(globalProfileEvent: UserAction) {
        globalEvent.emitProfileEvent(globalProfileEvent)
    }

    private fun emitUiEvent(event: UiEvent) = viewModelScope.launch {
        uiEvents.emit(event)
    }

    /**
     * Keeps the country from the most recent emission of getMyInfo; a failure is logged and leaves
     * the previous value.
     */
    private fun initMyInfoCountry() {
        viewModelScope.launch {
            authManager.getMyInfo(false)
                .catch { throwable ->
                    logger.log("initMyInfoCountry failure: $throwable")
                }
                .collect { myInfo ->
                    country = myInfo.country
                }
        }
    }

    /**
     * For example, country "kr" (case is ignored), a Korean service language and a post with an
     * illegal-content URL give true; a null country or any other language gives false.
     */
    fun shouldShowIllegalContentWarning(hasIllegalContentUrl: Boolean): Boolean {
        return "KR".equals(country, ignoreCase = true) &&
            serviceLanguageManager.isKorean &&
            hasIllegalContentUrl
    }

    /**
     * Within this class only Dismiss and ShowToastWithStringId are emitted; the other subtypes are
     * declared for the sheet to handle.
     */
    sealed class UiEvent {
        object Dismiss : UiEvent()

        data class ShowToastWithMessage(val message: String) : UiEvent()
        data class ShowToastWithStringId(@StringRes val id: Int) : UiEvent()

        data class ShowSpecialAuthorityReportPopup(
            val post: Post,
            val specialAuthorityReport: SpecialAuthorityReport,
        ) : UiEvent()

        data class ShowSmsVerificationPopup(val post: Post) : UiEvent()
    }
}
