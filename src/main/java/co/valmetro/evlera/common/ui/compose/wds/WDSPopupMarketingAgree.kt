/*
 * Builds marketing-consent dialogs as Compose functions grouped in one object. The three public
 * functions each open a Dialog and pass their arguments either to a private content builder or to
 * an inline layout. In every case the content is a 280dp-wide rounded Surface holding a padded
 * Column of texts and optional text buttons. No state is kept here: every action goes back through
 * lambdas the caller supplies, and in the result and message dialogs one positiveAction is both
 * the dismiss handler and the confirm or tap handler.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.valmetro.evlera.common.ui.R

object WDSPopupMarketingAgree {

    /**
     * Lays out the consent body from top to bottom: an optional title, one Text per list entry in
     * list order, an optional description, then up to two text buttons. An empty list with
     * all-null arguments leaves just an empty padded card.
     */
    @Composable
    private fun DialogContentMarketingAgree(
        shape: Shape = RoundedCornerShape(14.dp),
        title: String? = null,
        list: List<String> = listOf(),
        desc: String? = null,
        popupToggle: PopupToggle? = null,
        mainDesc: String? = null,
        onClickNext: (() -> Unit)? = null,
        optionalLabel: String? = null,
        onClickList: (() -> Unit)? = null,
        onCloseButtonClick: (() -> Unit)? = null,
        BottomPadding: Boolean = false
    ) {
        Surface(
            modifier = Modifier.width(280.dp),
            shape = shape
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                if (title != null) {
                    Text(text = title)
                }
                list.forEach { item ->
                    Text(text = item)
                }
                if (desc != null) {
                    Text(text = desc)
                }
                // A button needs both its label and its callback, so mainDesc = "Next" with
                // onClickNext = null draws nothing for this row.
                if (mainDesc != null && onClickNext != null) {
                    TextButton(onClick = onClickNext) {
                        Text(text = mainDesc)
                    }
                }
                if (optionalLabel != null && onClickList != null) {
                    TextButton(onClick = onClickList) {
                        Text(text = optionalLabel)
                    }
                }
            }
        }
    }

    /**
     * Body of the result dialog. The default title and description are string resources, read
     * during composition because the defaults call stringResource.
     */
    @Composable
    private fun DialogContentMarketingAgreeResult(
        title: String = stringResource(id = R.string.popup_marketing_agree_result_title),
        desc: String = stringResource(id = R.string.popup_marketing_agree_result_desc),
        mainMenu: Boolean,
        optionalMenu: Boolean,
        mainLabel: String,
        optionalLabel: String? = null,
        onClickSubscription: (() -> Unit)? = null,
        showSubscriptionToggle: Boolean = false
    ) {
        Surface(
            modifier = Modifier.width(280.dp),
            shape = RoundedCornerShape(14.dp)
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                Text(text = title)
                Text(text = desc)
                // The time label shows when either consent flag is true; with both false, only the
                // title, the description and the button remain.
                if (mainMenu || optionalMenu) {
                    Text(text = mainLabel)
                }
                if (optionalLabel != null && onClickSubscription != null) {
                    TextButton(onClick = onClickSubscription) {
                        Text(text = optionalLabel)
                    }
                }
            }
        }
    }

    /**
     * Public consent dialog. onClickNext and onClickList default to onDismissRequest, so a caller
     * that passes only onDismissRequest and labels gets two buttons that both run that callback.
     * Passing null explicitly for a callback hides its button.
     */
    @Composable
    fun PopupMarketingAgree(
        title: String,
        list: List<String> = listOf(),
        desc: String? = null,
        popupToggle: PopupToggle? = null,
        onDismissRequest: () -> Unit = {},
        mainDesc: String? = null,
        onClickNext: (() -> Unit)? = onDismissRequest,
        optionalLabel: String? = null,
        onClickList: (() -> Unit)? = onDismissRequest,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        onCloseButtonClick: (() -> Unit)? = null,
        BottomPadding: Boolean = false
    )
    {
        // Outside clicks only dismiss when back press dismisses as well
        val dismissOnClickOutsideEnabled = dismissOnBackPress && dismissOnClickOutside
        // For example, dismissOnBackPress = false with dismissOnClickOutside = true ignores both
        // back presses and outside taps, so only the buttons act.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = dismissOnClickOutsideEnabled
            )
        ) {
            // No shape is passed, so the content uses its default 14dp rounded corners.
            DialogContentMarketingAgree(
                title = title,
                list = list,
                desc = desc,
                popupToggle = popupToggle,
                mainDesc = mainDesc,
                onClickNext = onClickNext,
                optionalLabel = optionalLabel,
                onClickList = onClickList,
                onCloseButtonClick = onCloseButtonClick
            )
        }
    }

    /**
     * Shows agreeTime as the time label plus a confirm-labelled button wired to positiveAction.
     * Back press and outside taps call the same positiveAction, so every way out runs the caller's
     * action.
     */
    @Composable
    fun PopupResult(
        mainMenu: Boolean,
        optionalMenu: Boolean,
        agreeTime: String,
        positiveAction: () -> Unit
    )
    {
        Dialog(
            onDismissRequest = positiveAction,
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
        ) {
            DialogContentMarketingAgreeResult(
                mainMenu = mainMenu,
                optionalMenu = optionalMenu,
                mainLabel = agreeTime,
                optionalLabel = stringResource(id = R.string.confirm),
                onClickSubscription = positiveAction
            )
        }
    }

    /**
     * Plain message dialog with a time line. A tap on the card, a tap outside it or a back press
     * all call positiveAction.
     */
    @Composable
    fun PopupMessageWithTime(
        message: String,
        agreeTime: String,
        positiveAction: () -> Unit
    ) {
        Dialog(
            onDismissRequest = positiveAction,
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
        ) {
            Surface(
                modifier = Modifier.width(280.dp),
                shape = RoundedCornerShape(14.dp)
            ) {
                // clickable is applied before padding, so the touch area includes the 24dp padding
                // and not only the text bounds.
                Column(
                    modifier = Modifier
                        .clickable(onClick = positiveAction)
                        .padding(24.dp)
                ) {
                    Text(text = message)
                    Text(text = agreeTime)
                }
            }
        }
    }
}
