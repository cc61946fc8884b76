/*
 * Shows the end-of-live notice as a common popup whose single button and dismissal both call
 * onConfirm, and previews it with a no-op callback.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.stringResource;
import androidx.compose.ui.tooling.preview.Preview;

import co.valmetro.tv.evlera.popup.WTvCommonPopup;
import co.valmetro.tv.evlera.ui.playback.PlaybackResources;

@Composable
@ComposableTarget("androidx.compose.ui.UiComposable")
fun WTvLiveEndOverlay(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit
) {
    // onConfirm is passed as both onDismiss and the button handler, so backing out of the popup
    // and pressing confirm end the same way.
    WTvCommonPopup(
        // The popup's one required line is its subTitle; the live-end message goes there.
        subTitle = stringResource(PlaybackResources.StringRes.liveEndTitle),
        onDismiss = onConfirm,
        firstButtonText = stringResource(PlaybackResources.StringRes.confirm),
        onClickfirstButton = onConfirm,
    )
}

@ComposableTarget("androidx.compose.ui.UiComposable")
@Preview
@Composable
fun WTvLiveEndOverlayPreview() {
    WTvLiveEndOverlay(onConfirm = {})
}
