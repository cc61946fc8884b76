/*
 * Renders service-notice popups described by a Popup model; only the UPDATE type draws anything,
 * and every other type renders nothing. The first overload resolves the activity-scoped shared
 * view model and forwards its uiAction. The second overload takes the callback directly, which
 * lets the previews pass a no-op. A forced update shows only the market button, and dismissing it
 * sends Pause. An optional update adds a second button whose handler, reused for dismissal, sends
 * Previous then Next.
 */
package co.valmetro.tv.evlera.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.tv.evlera.base.viewmodel.WTvUiAction
import co.valmetro.tv.evlera.popup.WTvCommonPopup
import co.valmetro.evlera.base.model.popup.Popup
import co.valmetro.evlera.base.model.popup.PopupType
import co.valmetro.evlera.base.model.popup.Text

/**
 * 공통 서비스 고지를 다루는 팝업
 * 1. 업데이트
 *      - forceUpdate 강제 업데이트인 경우 마켓으로 이동하는 버튼만 표시
 *      - forceUpdate 강제 업데이트가 아닐 경우 뒤로 가기와 왼쪽 버튼이 같은 동작을 한다
 */
@Composable
internal fun WTvServicePopup(popup: Popup, model: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity)) {
    // Passes the model's uiAction as the callback, so every popup action goes to the shared view
    // model.
    WTvServicePopup(popup, model.uiAction)
}

@Composable
internal fun WTvServicePopup(popup: Popup, uiAction: (WTvUiAction) -> Unit) {
    val context = LocalContext.current
    when (popup.type) {
        PopupType.UPDATE -> {
            val title = popup.text?.title
            // A missing text block or description becomes an empty subtitle, while the title is
            // passed on as null.
            val description = popup.text?.description ?: ""
            val rightButtonText = stringResource(R.string.svcpopup_un)
            val rightButtonAction: () -> Unit = {
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(popup.marketUrl))
                    )
                }
            }
            // When forceUpdate is true, only the market button is offered, and dismissing the
            // popup sends Pause instead of moving on.
            if (popup.forceUpdate) {
                WTvCommonPopup(
                    title = title, subTitle = description,
                    firstButtonText = rightButtonText,
                    onClickfirstButton = rightButtonAction,
                    onDismiss = remember(uiAction) { { uiAction(WTvUiAction.Pause) } },
                )
            } else {
                // 선택적 업데이트인 경우 왼쪽 버튼 표시
                val leftButtonText = stringResource(R.string.svcpopup_ul)
                // Remembered per uiAction so that the button handler and the back/dismiss handler
                // are the same lambda across recompositions.
                val onClickBackOrSecondButton = remember(uiAction) {
                    {
                        // Both actions are sent on every tap, with Previous always dispatched
                        // before Next.
                        uiAction(WTvUiAction.Previous)
                        uiAction(WTvUiAction.Next)
                    }
                }
                WTvCommonPopup(
                    title = title, subTitle = description,
                    secondButtonText = leftButtonText, onSecondButtonClick = onClickBackOrSecondButton,
                    firstButtonText = rightButtonText, onClickfirstButton = rightButtonAction,
                    onDismiss = onClickBackOrSecondButton,
                )
            }
        }
        // TEXT and IMAGE popups currently compose nothing.
        PopupType.TEXT -> {}
        PopupType.IMAGE -> {}
        else -> {}
    }
}

@Composable
@Preview(
    device = "id:automotive_1024p_landscape",
    widthDp = 812,
    heightDp = 375,
)
/**
 * Preview of a forced update: it shows only the market button, and actions are ignored.
 */
fun WTvServicePopupForceUpdatePreview() {
    WTvServicePopup(
        popup = Popup(
            type = PopupType.UPDATE,
            forceUpdate = true,
            text = Text(
                title = "title",
                description = "description"
            )
        ),
        uiAction = { },
    )
}

@Composable
@Preview(
    device = "id:automotive_1024p_landscape",
    widthDp = 812,
    heightDp = 375,
)
/**
 * Preview of an optional update: it shows both buttons, and actions are ignored.
 */
fun WTvServicePopupUpdatePreview() {
    WTvServicePopup(
        popup = Popup(
            type = PopupType.UPDATE,
            forceUpdate = false,
            text = Text(
                title = "title",
                description = "description"
            )
        ),
        uiAction = { },
    )
}
