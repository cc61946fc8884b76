/*
 * Registers WTvChatFadeEdges as the content-drawing block of a cache draw scope and returns the
 * resulting DrawResult.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import kotlin.jvm.internal.Lambda

internal object WTvChatDrawWithCache : Lambda<DrawResult>(1), (CacheDrawScope) -> DrawResult {
    override fun invoke(it: CacheDrawScope): DrawResult = it.onDrawWithContent(WTvChatFadeEdges)
}
