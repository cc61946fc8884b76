/*
 * Shows a password popup for a locked post and links it to a view model. A visible state opens the
 * popup, and the entered password is passed to the view model's requestPostThenComments. The view
 * model's UI events come back as toasts or as a success callback. PostPasswordDialogState holds
 * visibility, post id and comment as Compose state, so writes from callbacks, showFor or reset
 * recompose the dialog. rememberPostPasswordDialogState creates that state and reapplies the
 * caller's arguments whenever they change.
 */
package co.valmetro.evlera.ui.community.password

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.res3.R2
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import kotlinx.coroutines.flow.collectLatest

object PostPasswordDialog {
    @Composable
    fun PasswordPopup(
        showTitle: Boolean,
        showCancel: Boolean,
        positiveAction: (String) -> Unit,
        maxLength: Int = 100,
        dismissAction: () -> Unit,
    ) {
        // Held as a TextFieldValue rather than a String so the cursor can be placed after
        // truncation. remember keeps the text across recompositions, so it is cleared only when
        // the popup leaves composition.
        val passwordValue = remember { mutableStateOf(TextFieldValue()) }
        WDSPopup.PasswordPopup(
            value = passwordValue.value,
            showTitle = showTitle,
            showCancel = showCancel,
            onValueChange = {
                // Input longer than maxLength is cut off and the user is told so.
                if (it.text.length > maxLength) {
                    AppGlobals.getToaster().showToast(R2.string.password_length_exceeded)
                    // Example: with maxLength 100, pasting 103 characters keeps the first 100 and
                    // puts the cursor at position 100.
                    val updatedText = it.text.substring(0, minOf(it.text.length, maxLength))
                    passwordValue.value = it.copy(
                        text = updatedText,
                        selection = TextRange(maxLength, maxLength)
                    )
                } else {
                    passwordValue.value = it
                }
            },
            onDismiss = dismissAction,
            onPositive = positiveAction,
            onCancel = dismissAction,
        )
    }

    /**
     * Renders nothing unless state.visible is true. Nothing in this dialog sets visible to true,
     * so callers open it through the state.
     */
    @Composable
    fun dialog(
        model: PostPasswordDialogViewModel = hiltViewModel(),
        state: PostPasswordDialogState,
        showTitle: Boolean = true,
        showCancel: Boolean = true,
        onPasswordSuccess: (String) -> Unit,
        onPopupDismissed: () -> Unit,
    ) {
        if (state.visible) {
            // The key is constant, so collection starts once each time the dialog becomes visible.
            // It is cancelled when visible turns false and this block leaves composition.
            LaunchedEffect(true) {
                model.uiEvents.collectLatest { event ->
                    when (event) {
                        is PostPasswordDialogViewModel.UiEvent.ShowToastWithMessage -> {
                            AppGlobals.getToaster().showToast(event.message)
                        }
                        is PostPasswordDialogViewModel.UiEvent.ShowToastWithResId -> {
                            AppGlobals.getToaster().showToast(event.resId)
                        }
                        is PostPasswordDialogViewModel.UiEvent.PasswordSuccess -> {
                            // The success callback runs before the popup is hidden, and hiding it
                            // ends this collecting effect.
                            onPasswordSuccess(event.password)
                            state.visible = false
                        }
                    }
                }
            }

            PasswordPopup(
                showTitle = showTitle,
                showCancel = showCancel,
                positiveAction = { lockPassword ->
                    model.requestPostThenComments(state.postId, lockPassword)
                },
                dismissAction = {
                    state.visible = false
                    onPopupDismissed()
                }
            )
        }
    }

    class PostPasswordDialogState(
        initialVisible: Boolean = false,
        initialPostId: String = "",
        initialComment: Comment? = null,
    ) {
        var visible by mutableStateOf(initialVisible)
        var postId by mutableStateOf(initialPostId)
        var comment by mutableStateOf(withDefaultComment(initialComment))

        /**
         * Returns to the hidden, empty state; comment becomes a fresh Comment() rather than null.
         */
        fun reset() {
            visible = false
            postId = ""
            comment = Comment()
        }

        /**
         * visible is a parameter, so showFor(false, ...) can update the id and comment without
         * opening the popup.
         */
        fun showFor(
            visible: Boolean,
            postId: String,
            comment: Comment? = null
        ) {
            this.visible = visible
            this.postId = postId
            this.comment = withDefaultComment(comment)
        }
    }

    @Composable
    fun rememberPostPasswordDialogState(
        visible: Boolean,
        postId: String,
        comment: Comment? = null,
    ): PostPasswordDialogState {
        val state = remember { PostPasswordDialogState(visible, postId, withDefaultComment(comment)) }
        // The state is created once, and the caller's arguments are applied again only when they
        // change, so showFor or reset changes survive recomposition.
        LaunchedEffect(visible, postId, comment) {
            // A change to any one key overwrites all three fields, including visibility set
            // earlier by showFor or reset.
            state.visible = visible
            state.postId = postId
            state.comment = withDefaultComment(comment)
        }
        return state
    }

    /**
     * Maps null to a new Comment(), so the state's comment is never null.
     */
    private fun withDefaultComment(comment: Comment? = null): Comment {
        return comment ?: Comment()
    }
}
