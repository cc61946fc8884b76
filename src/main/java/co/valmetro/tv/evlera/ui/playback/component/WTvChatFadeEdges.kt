/*
 * Draws the content, then paints two brush-filled rectangles over it with BlendMode.i(); the first
 * brush spans offsets 0 to 50 dp, the second the 10 dp ending at m_2.m(size).
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import c1.m_2
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlin.jvm.internal.Lambda

internal object WTvChatFadeEdges : Lambda<Unit>(1), (ContentDrawScope) -> Unit {
    override fun invoke(it: ContentDrawScope) {
        with(it) {
            // Drawn first so both rectangles land on top of the content rather than under it.
            drawContent()
            val leadingBrush = Brush.s(
                listOf(
                    Color.s(),
                    EvleraColors.background(),
                ),
                0f,
                50.dp.toPx(),
            )
            drawRect(
                brush = leadingBrush,
                blendMode = BlendMode.i()
            )

            // The colors run in the reverse order of the first brush; at density 2 with
            // m_2.m(size) of 600, this range is 580 to 600 px.
            drawRect(
                brush = Brush.s(
                    listOf(
                        EvleraColors.background(),
                        Color.s(),
                    ),
                    m_2.m(size) - 10.dp.toPx(),
                    m_2.m(size)
                ),
                blendMode = BlendMode.i()
            )
        }
    }
}
