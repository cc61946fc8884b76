/*
 * Holds Compose previews that render the WDSPopupMarketingAgree popups with fixed sample text, so
 * each can be inspected in the IDE preview pane. Two previews call PopupMarketingAgree, and one
 * each calls PopupResult and PopupMessageWithTime. No state is shared: each preview builds its own
 * arguments.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.tooling.preview.Preview

@Preview
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
@Composable
fun PreviewPopupAgree() {
    // The toggle item is passed with toggleState set to true.
    WDSPopupMarketingAgree.PopupMarketingAgree(
        title = "이벤트/혜택",
        content = listOf(
            "아티스트의 최신 이벤트와 유용한 소식을 가장 먼저 알려드려요.",
            "공연 무료 생중계, 단독 콘텐츠 등 팬허브만의 혜택도 놓치지 마세요."
        ),
        contentTextViewMoreTitle = "자세히 보기",
        toggleItem = PopupToggle(
            title = "야간에도 알림 받기",
            subTitle = "오후9시~오전8시(KST)",
            toggleState = true
        ),
        confirmButtonTitle = "동의",
        dismissButtonTitle = "거부"
    )
}

@Preview
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
@Composable
fun PreviewPopupAgreeAgain() {
    // The arguments match PreviewPopupAgree apart from the title and the dismiss label.
    WDSPopupMarketingAgree.PopupMarketingAgree(
        title = "좋아하는 아티스트 정보 놓치고 있지 않나요?",
        content = listOf(
            "아티스트의 최신 이벤트와 유용한 소식을 가장 먼저 알려드려요.",
            "공연 무료 생중계, 단독 콘텐츠 등 팬허브만의 혜택도 놓치지 마세요."
        ),
        contentTextViewMoreTitle = "자세히 보기",
        toggleItem = PopupToggle(
            title = "야간에도 알림 받기",
            subTitle = "오후9시~오전8시(KST)",
            toggleState = true
        ),
        confirmButtonTitle = "동의",
        dismissButtonTitle = "나중에"
    )
}

@Preview
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
@Composable
fun PreviewPopupAgreeResult() {
    // The unnamed false sits in the second parameter position. The empty confirm lambda makes a
    // click do nothing.
    WDSPopupMarketingAgree.PopupResult(
        result = true,
        false,
        dateText = "2022.10.21",
        onConfirmClick = { }
    )
}

@Preview
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
@Composable
fun PreviewPopupMessageWithTime() {
    // The confirm lambda is empty, so a click has no effect here.
    WDSPopupMarketingAgree.PopupMessageWithTime(
        text = "Fanhub 이벤트, 혜택 정보 수신에 동의하셨습니다.",
        dateText = "2022.10.21",
        onConfirmClick = { }
    )
}
