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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.tv.material3.Text
import co.valmetro.evlera.common.ui.compose.media.TimeBar
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.playback.PlaybackResources
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModel
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel

/**
 * The player's overlay: hidden while the video plays; the select key shows it for a few seconds
 * (WTvPlaybackOverlayViewModel's overlay timer) with the label, the post's title, the time bar with
 * the position and duration (LEFT/RIGHT seek, with the seek thumbnail), the play/pause control and
 * the option buttons (resolution, subtitles where the media has them), which open the option panel
 * of WTvPlaybackViewModel. DOWN from the hidden overlay or the option buttons opens the next videos.
 */
@Composable
fun WTvPlaybackOverlay(
    modifier: Modifier = Modifier,
    model: WTvPlaybackViewModel,
    navController: NavController,
    overlayModel: WTvPlaybackOverlayViewModel = hiltViewModel(),
) {
    val overlay by overlayModel.overlayState.collectAsStateWithLifecycle()
    val timeBar by overlayModel.timeBarState.collectAsStateWithLifecycle()
    val screen by model.screenState.collectAsStateWithLifecycle()
    val seeking by overlayModel.playbackContext.isSeeking.collectAsStateWithLifecycle()
    val options = listOfNotNull(
        WTvVideoOption(type = PlayerOptionType.RESOLUTION, resolution = overlay.videoOptionState.resolution),
        WTvVideoOption(type = PlayerOptionType.CAPTION).takeIf { overlay.videoOptionState.subtitle.hasSubtitles },
    )
    val related = screen.relatedContentState.mediaGroupPosts
    val hasRelated = related.packageVideo.isNotEmpty() || related.relatedMedia.isNotEmpty()
    // No time bar (and no seeking) for a live
    val showTimeBar = !overlay.mediaInfo.isLive
    // The time bar's left and right edges and its thumb size in pixels (the seek thumbnail's place)
    var timeBarPlace by remember { mutableStateOf(Triple(0, 0, 0)) }
    val onSeek = { forward: Boolean ->
        overlayModel.onSeek(forward, timeBarPlace.first, timeBarPlace.second, timeBarPlace.third)
        true
    }
    val controllerRequester = remember { FocusRequester() }
    val optionsRequester = remember { FocusRequester() }
    val controllerVisible = rememberUpdatedState(overlay.visible)
    val controllerFocused = remember { mutableStateOf(false) }
    var optionsFocused by remember { mutableStateOf(false) }
    // Neither the option panel, the next videos nor the live-end popup are open: the focus is the overlay's
    val panelClosed = screen.optionType == PlayerOptionType.NONE && !screen.relatedContentState.visible && !screen.liveEndOverlay

    // The overlay holds the focus while hidden, so the remote's select key reaches it; shown, its
    // play/pause control holds it (below).
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(panelClosed, overlay.visible) {
        if (panelClosed && !overlay.visible) focusRequester.requestFocus()
    }
    Box(
        modifier = modifier.focusRequester(focusRequester).then(
            // Hidden, the select key (its press and release) shows the overlay; shown, the focused
            // control takes it (the play/pause control, which takes the focus once shown).
            if (overlay.visible) Modifier else Modifier.handleDPadEnterEvent { overlayModel.showOverlay() },
        ).handleDPadKeyEvents(
            // LEFT/RIGHT move between the option buttons, elsewhere they seek (and show the overlay)
            onLeft = { showTimeBar && !optionsFocused && onSeek(false) },
            onRight = { showTimeBar && !optionsFocused && onSeek(true) },
            onDown = {
                if (hasRelated && (!overlay.visible || optionsFocused)) {
                    model.setRelatedLoading(true)
                    true
                } else {
                    false
                }
            },
            // BACK hides the shown overlay (hidden, it leaves the playback)
            onBack = {
                if (overlay.visible) {
                    overlayModel.hideOverlay()
                    true
                } else {
                    false
                }
            },
        ).focusable(),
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
                Text(
                    modifier = Modifier.padding(start = 45.dp, top = 100.dp),
                    text = overlay.mediaInfo.title,
                    style = getWDSTvTypography().title2Style,
                    color = Color.White,
                )
                WTvPlayerController(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .focusProperties(ApplyFocusPropertiesLambda(optionsRequester, controllerVisible))
                        .onFocusChanged(FocusStateChangedLambda({ overlayModel.showOverlay() }, controllerFocused))
                        .focusRequester(controllerRequester),
                    isPlaying = overlay.videoState.playing,
                    // The view model's updateOverlayVisibility(true) resumes and (false) pauses
                    // (ignored while the player is idle, loading or buffering).
                    onClick = { play -> overlayModel.updateOverlayVisibility(play) },
                )
                if (showTimeBar) {
                    // While seeking, the seek thumbnail over the time bar
                    if (seeking) {
                        WTvThumbnailSeek(modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 130.dp).height(120.dp))
                    }
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 45.dp, end = 45.dp, bottom = 100.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        TimeBar(
                            modifier = Modifier.weight(1f),
                            currentPosition = CurrentPositionProvider(timeBar),
                            duration = DurationProvider(timeBar),
                            scrubEnabled = false,
                            onRectChanged = { rect, thumb -> timeBarPlace = Triple(rect.left.toInt(), rect.right.toInt(), thumb) },
                        )
                        Text(
                            modifier = Modifier.padding(start = 20.dp),
                            text = "${timeBar.currentPositionText} / ${timeBar.durationText}",
                            style = getWDSTvTypography().body1Style,
                            color = Color.White,
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 45.dp, bottom = 45.dp)
                        .focusRequester(optionsRequester)
                        .onFocusChanged { optionsFocused = it.hasFocus },
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    options.forEach { option ->
                        PlayerOptionIcon(
                            modifier = Modifier.size(40.dp),
                            videoOption = option,
                            overlayVisibleTimer = overlayModel.overlayTimer,
                            onOptionSelect = model::onPlayerOptionClicked,
                        )
                    }
                }
                // Shown (or back from the option panel or the next videos), the play/pause control
                // takes the focus: the select key pauses.
                LaunchedEffect(panelClosed) {
                    if (panelClosed) controllerRequester.requestFocus()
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
