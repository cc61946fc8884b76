/*
 * Draws a centred circular spinner whose visibility and activity come from a WProgressState, with
 * a TV colour variant. Two factories create that state: one keeps it only across recompositions
 * and resets it from its arguments each time, the other saves it across recreation through the
 * state's saver.
 */
package co.valmetro.evlera.common.ui.compose.progress

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors

object WProgress {
    @Composable
    fun CircularProgress(
        state: WProgressState,
        modifier: Modifier = Modifier,
        color: Color = EvleraColors.progress
    ) {
        // Nothing is laid out while hidden, and reading the state here makes this composable
        // recompose when visibility changes.
        if (state.isVisibleSnapshot()) {
            Box(
                // When set, the progress area consumes clicks without an indication
                modifier = if (state.animated) {
                    // A fresh interaction source and an empty handler swallow taps on the area, so
                    // they do not reach elements below it.
                    modifier.clickable(MutableInteractionSource(), null) {}
                } else {
                    modifier
                },
                contentAlignment = Alignment.Center
            ) {
                // Visible but inactive leaves an empty box, which still takes clicks when animated
                // is set.
                if (state.isActiveSnapshot()) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(42.dp),
                        color = color,
                        strokeWidth = 4.dp
                    )
                }
            }
        }
    }

    @Composable
    fun TvCircularProgress(state: WProgressState, modifier: Modifier = Modifier) =
        CircularProgress(state, modifier, EvleraColors.tvProgress)

    @Composable
    fun rememberCircularProgressState(
        isVisible: Boolean = false,
        animate: Boolean = true,
        isActive: Boolean = true
    ): WProgressState =
        remember {
            WProgressState(isVisible, animate, isActive).apply {
                updateVisibility(isVisible)
                setActive(isActive)
            }
        }.apply {
            // This runs on every recomposition, so the arguments overwrite any change made through
            // show, hide or setActive in between.
            setVisible(isVisible)
            setActiveValue(isActive)
        }

    @Composable
    fun rememberProgressState(
        isVisible: Boolean = false,
        animate: Boolean = true,
        isActive: Boolean = true
    ): WProgressState =
        rememberSaveable(saver = WProgressState.saver) {
            // The arguments are read only when no saved value exists; after a restore, the saver's
            // values win.
            WProgressState(animated = animate).apply {
                updateVisibility(isVisible)
                setActive(isActive)
            }
        }
}
