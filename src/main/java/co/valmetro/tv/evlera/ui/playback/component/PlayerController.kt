/*
 * Draws a round, focusable play/pause button for TV playback and reports clicks to the caller. The
 * button holds no playing state of its own: each click passes the opposite of `isPlaying` to
 * `onClick`, and the icon changes only once the caller sends back a new `isPlaying`.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Surface

import co.valmetro.tv.evlera.ui.playback.R
import co.valmetro.evlera.common.ui.theme.EvleraColors

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun WTvPlayerController(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    onClick: (Boolean) -> Unit,
) {
    // The icon shows the action a click will take, so it shows pause while playing.
    val icon =
        if (isPlaying) R.drawable.icon_controller_pause else R.drawable.icon_controller_play
    val interactionSource = remember { MutableInteractionSource() }
    val surfaceShapes =
        ClickableSurfaceDefaults.shape(shape = CircleShape)
    val colors = ClickableSurfaceDefaults.colors(
        focusedContainerColor = EvleraColors.focusedContainer,
    )
    // The border appears only when the button has focus, and its circle shape makes the outline
    // follow the button's edge.
    val surfaceBorder = ClickableSurfaceDefaults.border(
        focusedBorder = Border(
            BorderStroke(2.dp, EvleraColors.focusedBorder),
            shape = CircleShape,
        )
    )

    Surface(
        // Toggles the playing state on each click.
        onClick = remember(onClick, isPlaying) {
            {
                // For example, when `isPlaying` is true the callback receives false. The
                // `remember` keys include `isPlaying`, so the lambda never sends a stale value.
                onClick.invoke(!isPlaying)
            }
        },
        modifier = modifier.size(75.dp),
        shape = surfaceShapes,
        colors = colors,
        interactionSource = interactionSource,
        border = surfaceBorder,
    ) {
        // The icon fills the whole 75dp surface.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
