/*
 * Builds a speed-dial floating action button whose expanded state belongs to the caller. The
 * caller passes fabState in, and a tap on the main button reports fabState.toggle() through
 * onStateChanged without changing anything locally. The caller must feed the new state back, or
 * the menu never opens or closes. While the state is Expanded, a list of labelled item buttons
 * animates in above the main button, and the main icon turns toward fabIcon.iconRotate.
 */
package co.valmetro.evlera.ui.community.fab.multifab

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.clickableWithDelay
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

/**
 * Draws the main button as a 56dp gradient circle with the icon centred and rotated by rotation
 * degrees. Taps go through clickableWithDelay to onClicked.
 */
@Composable
fun FabButton(
    modifier: Modifier = Modifier,
    fabIcon: FabIcon,
    rotation: Float = 0f,
    onClicked: () -> Unit
) {
    Box(
        modifier = modifier
            .size(56.dp)
            .clip(CircleShape)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(EvleraColors.gradientStart, EvleraColors.gradientEnd)
                )
            )
            .clickableWithDelay(true, onClick = onClicked),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(fabIcon.iconRes),
            contentDescription = null,
            modifier = Modifier.rotate(degrees = rotation)
        )
    }
}

@Composable
private fun MultiFabItem(item: MultiFabItem, onItemClicked: (MultiFabItem) -> Unit) {
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = item.label, color = EvleraColors.neutral, style = evleraTypography().title2)
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(color = EvleraColors.neutral)
                .clickableWithDelay(true) { onItemClicked(item) },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(item.iconRes),
                contentDescription = null
            )
        }
    }
}

@Composable
fun MultiFloatingActionButton(
    modifier: Modifier = Modifier,
    items: List<MultiFabItem>,
    fabState: MultiFabState,
    fabIcon: FabIcon,
    onFabItemClicked: (MultiFabItem) -> Unit,
    onStateChanged: (MultiFabState) -> Unit = {}
) {
    val enterAnimation = fadeIn() + expandVertically()
    val exitAnimation = fadeOut()
    // Animates the icon angle whenever fabState changes. For example, an iconRotate of 45f turns
    // the icon from 0 to 45 degrees on Expanded and back to 0 on collapse, while a null iconRotate
    // leaves it at 0 in both states.
    val rotation by animateFloatAsState(
        targetValue = if (fabState == MultiFabState.Expanded) {
            fabIcon.iconRotate ?: 0f
        } else {
            0f
        }
    )

    // Bottom arrangement with End alignment keeps the item list stacked directly above the main
    // button and right-aligned with it.
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        // The list fades and expands vertically on the way in but only fades on the way out.
        AnimatedVisibility(
            visible = fabState == MultiFabState.Expanded,
            enter = enterAnimation,
            exit = exitAnimation
        ) {
            LazyColumn(
                modifier = Modifier.wrapContentWidth(),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.End
            ) {
                // Items are addressed by index with no keys, so their order on screen follows the
                // order of the list.
                items(items.size) {
                    MultiFabItem(
                        item = items[it],
                        onItemClicked = onFabItemClicked
                    )
                }
                // Trailing entry after the items
                item { }
            }
        }
        FabButton(
            fabIcon = fabIcon,
            rotation = rotation,
            onClicked = {
                onStateChanged(fabState.toggle())
            }
        )
    }
}
