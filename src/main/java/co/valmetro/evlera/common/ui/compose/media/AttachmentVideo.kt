/*
 * Plays an attachment video and layers its overlays in one Box, where later children draw on top:
 * the hosted video view, the shutter, the play/pause/replay controller and the mute toggle. All
 * displayed state comes from StateFlows of AttachmentVideoViewModel, collected with lifecycle
 * awareness. Every tap is sent back to the model rather than changing local state, so the UI only
 * reflects what the model emits. VideoController and VideoMute are stateless icons that receive
 * their state and a callback from AttachmentVideo.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.autoplay.AutoPlayVideo
import co.valmetro.evlera.common.ui.compose.extension.wClickable as customClickable
import co.valmetro.evlera.common.ui.legacy.widget.AttachmentVideoView

@Composable
fun AttachmentVideo(
    modifier: Modifier = Modifier,
    model: AttachmentVideoViewModel = hiltViewModel(),
    cVideoId: String,
    shutterEnabled: Boolean = true,
    controlsEnabled: Boolean = true,
    longPressEnabled: Boolean = true,
    shutter: @Composable () -> Unit,
) {
    // SideEffect runs after every successful composition, so the model receives the latest
    // shutterEnabled even when the caller changes it while the same model instance is kept.
    SideEffect {
        model.updateShutterEnabled(shutterEnabled)
    }
    val showShutter by model.shutterVisibleState.collectAsStateWithLifecycle()
    val controllerVisible by model.controllerVisibleState.collectAsStateWithLifecycle()
    val controllerState by model.controllerState.collectAsStateWithLifecycle()
    val isMute by model.mutedState.collectAsStateWithLifecycle()
    val isEndOfMedia by model.busyState.collectAsStateWithLifecycle()

    // The caller's modifier is not applied to this Box but handed to AutoPlayVideo, while the Box
    // always fills the available size. A tap sends the negation of the collected
    // controllerVisible, so the model stays the only holder of that flag.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .customClickable(longPressEnabled) { model.updateControllerVisibility(!controllerVisible) },
    ) {
        // The first lambda builds the legacy view. The next two lambdas are handed to
        // AutoPlayVideo, which decides when each runs: one marks the shutter visible and resets
        // the view, the other binds the model, video id and mute flag.
        AutoPlayVideo(
            {
                AttachmentVideoView(it).apply {
                    setScaleMode(1)
                }
            },
            modifier,
            controlsEnabled,
            {
                // The shutter is requested visible before the view is reset, so the overlay is
                // asked for before the view is cleared.
                model.onShutterVisibilityChanged(true)
                it.reset()
            },
            {
                it.setViewModel(model)
                it.setVideo(cVideoId)
                it.setMute(isMute)
            }
        )

        AnimatedVisibility(
            visible = showShutter,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            shutter()
        }

        // The controller fades over 500 ms in both directions, while the shutter above uses the
        // default fade spec.
        AnimatedVisibility(
            visible = controllerVisible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500)),
        ) {
            // onAction takes no argument, so the model picks the player action from its own state.
            VideoController(
                modifier = Modifier.fillMaxSize(),
                controllerState = controllerState,
                onAction = model::onTriggerPlayerAction
            )
        }
        // The mute toggle appears only when longPressEnabled is true and busyState is false.
        if (longPressEnabled && !isEndOfMedia) {
            // The callback sends the opposite of the displayed isMute; for example, a tap while
            // muted sends false.
            VideoMute(
                modifier = Modifier.fillMaxSize(),
                muted = isMute,
                onMuteChanged = { model.onMuteChanged(!isMute) }
            )
        }
    }
}

@Composable
fun VideoController(
    modifier: Modifier = Modifier,
    controllerState: VideoControllerState,
    onAction: () -> Unit,
) {
    // No icon is shown for NONE
    val iconRes = when (controllerState) {
        // This when is an expression with no else branch, so adding a VideoControllerState entry
        // will not compile until it gets a mapping here.
        VideoControllerState.PLAY -> R.drawable.video_play
        VideoControllerState.PAUSE -> R.drawable.video_pause
        VideoControllerState.REPLAY -> R.drawable.video_replay
        VideoControllerState.NONE -> null
    }
    // When iconRes is null nothing is composed, not even the Box, so the modifier has no effect
    // for NONE.
    iconRes?.let { res ->
        Box(modifier = modifier) {
            Image(
                painter = painterResource(res),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .customClickable { onAction() }
            )
        }
    }
}

@Composable
fun VideoMute(
    modifier: Modifier = Modifier,
    muted: Boolean,
    onMuteChanged: () -> Unit,
) {
    Box(modifier = modifier) {
        val iconRes = if (muted) {
            R.drawable.mute_on
        } else {
            R.drawable.mute_off
        }
        // The icon sits in the bottom-end corner of the full-size Box, inset 14 dp from the end
        // and 12 dp from the bottom, and only the image itself carries the click handler.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.BottomEnd)
                .padding(start = 0.dp, top = 0.dp, end = 14.dp, bottom = 12.dp)
                .customClickable { onMuteChanged() }
        )
    }
}
