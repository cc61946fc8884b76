/*
 * Lets a composable tell its scrolling parent to show a padded version of its own bounds whenever
 * a descendant, such as a focused child, asks to be brought into view. The responder always hands
 * the parent the last measured rect, ignoring the child's rect, and does no scrolling itself.
 */
package co.valmetro.tv.evlera.util

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.debugInspectorInfo

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.bringIntoViewIfChildIsFocused(x: Float? = null, y: Float? = null): Modifier = composed(
    inspectorInfo = debugInspectorInfo { name = "bringIntoViewIfChildIsFocused" },
    factory = {
        var rect by remember { mutableStateOf(Rect.Zero) }
        val responder = remember {
            object : BringIntoViewResponder {
                @ExperimentalFoundationApi
                override fun calculateRectForParent(localRect: Rect): Rect = rect

                @ExperimentalFoundationApi
                override suspend fun bringChildIntoView(localRect: () -> Rect?) {}
            }
        }
        // The measured bounds, extended upwards by x and downwards by y, are what the parent brings into view
        Modifier.onSizeChanged {
            // For a 200x100 node with x = 20 and y = 30, the rect runs from (0, -20) to (200,
            // 130); a null x or y adds nothing.
            rect = Rect(
                Offset(0f, -(x ?: 0f)),
                Offset(it.width.toFloat(), it.height.toFloat() + (y ?: 0f))
            )
        }
            .bringIntoViewResponder(responder)
    }
)
