package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.playback.PlaybackResources
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModel
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel

/**
 * The player's overlay: hidden while the video plays; the select key shows it for a few seconds
 * (WTvPlaybackOverlayViewModel's overlay timer) with the label, the play/pause control and the
 * option buttons (resolution, subtitles), which open the option panel of WTvPlaybackViewModel.
 */
@Composable
fun WTvPlaybackOverlay(
    modifier: Modifier = Modifier,
    model: WTvPlaybackViewModel,
    navController: NavController,
    overlayModel: WTvPlaybackOverlayViewModel = hiltViewModel(),
) {
    val overlay by overlayModel.overlayState.collectAsStateWithLifecycle()
    val options = listOf(
        WTvVideoOption(type = PlayerOptionType.RESOLUTION),
        WTvVideoOption(type = PlayerOptionType.CAPTION),
    )

    // The overlay holds the focus on the playback screen, so the remote's select key reaches it.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    Box(
        modifier = modifier.focusRequester(focusRequester).handleDPadKeyEvents(onEnter = {
            if (overlay.visible) {
                false
            } else {
                overlayModel.showOverlay()
                true
            }
        }).focusable(),
    ) {
        AnimatedVisibility(visible = overlay.visible, enter = fadeIn(), exit = fadeOut()) {
            Box(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier
                        .padding(start = 45.dp, top = 45.dp)
                        .background(Color(0x99000000), RoundedCornerShape(5.dp))
                        .size(205.dp, 40.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(PlaybackResources.StringRes.overlay_label),
                        style = getWDSTvTypography().labelStyle,
                        color = Color.White,
                    )
                }
                WTvPlayerController(
                    modifier = Modifier.align(Alignment.Center),
                    isPlaying = overlay.videoState.playing,
                    // The view model's updateOverlayVisibility(true) resumes and (false) pauses
                    // (ignored while the player is idle, loading or buffering).
                    onClick = { play -> overlayModel.updateOverlayVisibility(play) },
                )
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 45.dp, bottom = 45.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    options.forEach { option ->
                        PlayerOptionIcon(
                            videoOption = option,
                            overlayVisibleTimer = overlayModel.overlayTimer,
                            onOptionSelect = model::onPlayerOptionClicked,
                        )
                    }
                }
            }
        }
    }
}

/** The post's thumbnail over the video while it loads or cannot be played. */
@Composable
fun WTvPlaybackThumbnailOverlay(
    modifier: Modifier = Modifier,
    thumbnailUrl: String,
) {
    co.valmetro.evlera.common.ui.compose.image.WImage(
        modifier = modifier.fillMaxSize(),
        contentUrl = thumbnailUrl,
        imageType = "e1920_1080",
    )
}
