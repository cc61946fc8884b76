/*
 * Draws a round, clickable TV player option button whose icon follows focus, press and selection
 * state, and adds a small resolution badge in the centre for resolution options. One
 * MutableInteractionSource supplies the focus and press flags used to pick both drawables and to
 * trigger an effect that sets the overlay visibility counter. A click passes the option's type to
 * the caller.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import co.valmetro.tv.evlera.ui.playback.model.WTvPlayerUiResolution
import co.valmetro.tv.evlera.ui.playback.viewmodel.PlaybackCounter
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun PlayerOptionIcon(
    modifier: Modifier = Modifier,
    videoOption: WTvVideoOption,
    overlayVisibleTimer: PlaybackCounter,
    selected: Boolean = true,
    onOptionSelect: (type: PlayerOptionType) -> Unit = {},
) {
    // The same source is passed to Surface below, so the Surface's focus and press events are what
    // drive isFocused and isPressed.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    val isFocused: Boolean by interactionSource.collectIsFocusedAsState()
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()

    // Icon priority is pressed-while-focused, then focused, then selected, then default, and any
    // zero resource id falls back to defaultIconRes. For example, unfocused with selected = true
    // and selectedIconRes = 0 gives defaultIconRes.
    val drawableResIdState: State<Int> =
        remember(isFocused, isPressed, selected, videoOption) {
            derivedStateOf {
                when {
                    // If pressedIconRes is 0, the focused icon is used instead. A press without
                    // focus skips this branch and falls through to the later ones.
                    isPressed && isFocused -> videoOption.type.pressedIconRes
                        .takeIf { it != 0 } ?: videoOption.type.focusedIconRes

                    isFocused -> videoOption.type.focusedIconRes
                    selected -> videoOption.type.selectedIconRes
                    else -> videoOption.type.defaultIconRes
                }.takeIf { it != 0 } ?: videoOption.type.defaultIconRes
            }
        }


    Surface(
        onClick = {
            // Every click forwards the selection.
            onOptionSelect(videoOption.type)
        },
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(
            shape = CircleShape,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(width = 0.1.dp, color = EvleraColors.backgroundColor),
                shape = CircleShape,
            ),
            focusedBorder = Border(
                border = BorderStroke(width = 0.1.dp, color = EvleraColors.highlightColor),
                shape = CircleShape,
            ),
        ),
        interactionSource = interactionSource,
    ) {
        // The image fills the circular surface, with the background colour drawn behind the
        // drawable.
        Image(
            painter = painterResource(id = drawableResIdState.value),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .background(EvleraColors.backgroundColor)
                .focusable(),
        )
        // The badge appears only for RESOLUTION options whose resolution is not RES_NONE.
        if (videoOption.type == PlayerOptionType.RESOLUTION &&
            videoOption.resolution != WTvPlayerUiResolution.RES_NONE) {
            val resolutionDrawableResState: State<Int> =
                remember(isFocused, isPressed, selected, videoOption.resolution) {
                    // Unlike the main icon, the resolution has no pressed drawable, so a focused
                    // press shows the focused badge. A zero id falls back to the default badge.
                    derivedStateOf {
                        when {
                            isPressed && isFocused -> videoOption.resolution.focused
                            isFocused -> videoOption.resolution.focused
                            selected -> videoOption.resolution.selected
                            else -> videoOption.resolution.default
                        }.takeIf { it != 0 } ?: videoOption.resolution.default
                    }
                }

            Image(
                painter = painterResource(id = resolutionDrawableResState.value),
                contentDescription = null,
                modifier = Modifier
                    .size(15.dp)
                    .align(Alignment.Center),
            )
        }
    }

    // This runs again whenever focus or press changes. Only a change that leaves either flag true
    // sets the counter to 3, so losing both focus and press leaves the counter alone.
    LaunchedEffect(isFocused, isPressed) {
        if (isFocused || isPressed) {
            overlayVisibleTimer.setCounter(3)
        }
    }
}

@Preview
@Composable
fun PreviewPlayerOptionIcon() {
    // The preview relies on the default selected = true, so without focus it shows the CHAT
    // option's selected icon or, if that id is 0, its default icon.
    PlayerOptionIcon(
        videoOption = WTvVideoOption(type = PlayerOptionType.CHAT),
        overlayVisibleTimer = PlaybackCounter(),
    )
}
