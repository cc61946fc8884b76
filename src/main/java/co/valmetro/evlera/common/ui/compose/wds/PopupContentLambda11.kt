/*
 * Composable function object that passes its stored title, message, three button texts and three
 * click actions to WDSPopup.DialogContent on each invocation.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PopupContentLambda11(
    val modifier: Modifier,
    val title: String?,
    val message: String?,
    val firstButtonText: String?,
    val secondButtonText: String?,
    val firstAction: (() -> Unit)?,
    val thirdText: String?,
    val secondAction: (() -> Unit)?,
    val thirdAction: (() -> Unit)?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are named, so the constructor order (thirdText sits between the first and
        // second actions) does not change which button gets which text or handler. Nulls are
        // forwarded as they are.
        WDSPopup.DialogContent(
            modifier = modifier,
            title = title,
            message = message,
            firstButtonText = firstButtonText,
            secondButtonText = secondButtonText,
            onFirstButtonClick = firstAction,
            thirdButtonText = thirdText,
            onSecondButtonClick = secondAction,
            onThirdButtonClick = thirdAction
        )
    }
}
