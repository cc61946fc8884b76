/*
 * Shows a full-screen popup for a D-pad (TV remote) screen: an optional one-line title, a
 * subtitle, and one or two fixed-size buttons, all centered on a themed background. The caller
 * supplies the texts and callbacks. The Back key is routed to the dismiss callback. After a short
 * delay, focus is moved onto the button row. Key handlers on the row and on each button decide
 * which directional keys are answered there, and the four previews cover each mix of title present
 * or absent with one or two buttons.
 */
package co.valmetro.tv.evlera.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.WTvResources
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.delay

@Composable
fun WTvCommonPopup(
    subTitle: String,
    title: String? = null,
    secondButtonText: String? = null,
    onDismiss: (() -> Unit)? = null,
    onSecondButtonClick: (() -> Unit)? = null,
    firstButtonText: String = stringResource(WTvResources.strings.firstButton),
    onClickfirstButton: () -> Unit,
) {
    // Remembered so the same requester survives recomposition; it is attached to the button row
    // below, and the delayed effect uses it to pull focus there.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Move focus to the button row after a short delay
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once each time the popup enters composition and
        // waits 500 ms before moving focus.
        delay(500)
        // Drops whatever held focus before the popup opened, and only then asks for focus on the
        // button row.
        focusManager.clearFocus()
        focusRequester.requestFocus()
    }

    // The Back handler calls onDismiss when it is given and returns true even when onDismiss is
    // null, so Back is answered here either way.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(EvleraColors.background())
            .handleDPadKeyEvents(onBack = {
                onDismiss?.invoke()
                true
            }),
        contentAlignment = Alignment.Center
    ) {
        // Keeps 109 dp clear on each side, so long text wraps inside the remaining width.
        Column(
            modifier = Modifier
                .padding(horizontal = 109.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no title, both the title and its 10 dp gap are skipped, and the subtitle
            // becomes the top line.
            if (title != null) {
                // The title is held to one line; the subtitle below has no line limit and wraps or
                // follows embedded newlines.
                Text(
                    text = title,
                    color = EvleraColors.textPrimary(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    style = getWDSTvTypography().title
                )

                Spacer(modifier = Modifier.height(10.dp))
            }

            Text(
                text = subTitle,
                color = EvleraColors.textPrimary(),
                textAlign = TextAlign.Center,
                style = getWDSTvTypography().body
            )

            Spacer(modifier = Modifier.height(40.dp))
            // The focus target for the delayed request; its Up and Down handlers both return true.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .focusRequester(focusRequester)
                    .handleDPadKeyEvents(onDown = { true }, onUp = { true }),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Its Left handler always returns true, and its Right handler returns true only
                // when there is no second button. With two buttons, Right returns false and is not
                // answered by this button.
                WDSTvButton.DefaultButton(
                    modifier = Modifier
                        .size(120.dp, 40.dp)
                        .handleDPadKeyEvents(onLeft = { true }, onRight = { secondButtonText == null }),
                    label = firstButtonText,
                    isInitiallyFocused = true,
                    onClick = onClickfirstButton
                )

                // A second button appears only when its label is non-null; if onSecondButtonClick
                // is null, clicking it does nothing.
                if (secondButtonText != null) {
                    Spacer(modifier = Modifier.width(6.dp))
                    WDSTvButton.DefaultButton(
                        modifier = Modifier
                            .size(120.dp, 40.dp)
                            .handleDPadKeyEvents(onRight = { true }),
                        label = secondButtonText,
                        isInitiallyFocused = false,
                        onClick = { onSecondButtonClick?.invoke() }
                    )
                }
            }
        }
    }
}

/**
 * Single button, no title, long subtitle.
 */
@Composable
@Preview(widthDp = 812, heightDp = 375, device = "id:automotive_1024p_landscape")
fun WTvSubBtn1Preview() {
    WTvCommonPopup(
        subTitle = "안녕하세요? 샘플서비스입니다. 이곳은 서브 타이틀 입니다.",
        title = null,
        secondButtonText = null,
        onDismiss = null,
        onSecondButtonClick = null,
        firstButtonText = "버튼1",
        onClickfirstButton = {},
    )
}

/**
 * Two buttons, no title.
 */
@Composable
@Preview(widthDp = 812, heightDp = 375, device = "id:automotive_1024p_landscape")
fun WTvSubBtn2Preview() {
    WTvCommonPopup(
        subTitle = "서브 타이틀 입니다.",
        title = null,
        secondButtonText = "버튼2",
        onDismiss = null,
        onSecondButtonClick = {},
        firstButtonText = "버튼1",
        onClickfirstButton = {},
    )
}

/**
 * Title with a subtitle containing a newline, showing the subtitle wrapping to two lines under the
 * single-line title.
 */
@Composable
@Preview(widthDp = 812, heightDp = 375, device = "id:automotive_1024p_landscape")
fun WTvTitleSubBtn1Preview() {
    WTvCommonPopup(
        subTitle = "서브 타이틀 입니다.\n강제 업데이트 합니다",
        title = "타이틀",
        secondButtonText = null,
        onDismiss = null,
        onSecondButtonClick = null,
        firstButtonText = "버튼1",
        onClickfirstButton = {},
    )
}

/**
 * Title, subtitle and two buttons, the fullest layout.
 */
@Composable
@Preview(widthDp = 812, heightDp = 375, device = "id:automotive_1024p_landscape")
fun WTvTitleSubBtn2Preview() {
    WTvCommonPopup(
        subTitle = "서브 타이틀 입니다.",
        title = "타이틀",
        secondButtonText = "버튼2",
        onDismiss = null,
        onSecondButtonClick = {},
        firstButtonText = "버튼1",
        onClickfirstButton = {},
    )
}
