/*
 * Renders the live-posts row as a lazy list item and slides it vertically by an animated offset.
 * The target comes from getColumnIndex(columnIndex), animateIntAsState eases toward it, and
 * LiveRowOffsetLambda hands the current value to the offset modifier. When livePosts is non-empty,
 * WTvLivePostRow gets callbacks that store focus requesters under row 0, send navigation on click,
 * and update focus and request a preview on select. The onUp handler asks onMoveToRow for row 0.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.b0_2
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.tv.evlera.extension.handleKeyEvents
import co.valmetro.tv.evlera.media.WTvLivePostRow
import co.valmetro.tv.evlera.util.heightInPx
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.tv.evlera.R

/** List item holding the row of live posts (row 0 of the focus grid). */
internal class LiveRowContentItem(
    private val columnIndex: MutableIntState,
    private val success: CommunityMainState.Success,
    private val onMoveToRow: (Int) -> Boolean,
    private val onAction: (CommunityAction, Boolean) -> Unit,
    private val itemIndex: Int,
    private val focusedPosition: MutableState<Pair<Int, Int>>,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        // The row slides up while a column other than the first is focused.
        val target: Int
        // Zero means the row rests in place, and any other value selects the upward target.
        if (getColumnIndex(columnIndex) == 0) {
            target = 0
        } else {
            // The value is negated and truncated, so a toPx result of 626.4 gives a target of
            // -626.
            target = -(313.dp.toPx.toInt())
        }
        // The returned state moves frame by frame toward target, and the tween takes its easing
        // from b0_2.c().
        val offsetState: State<Int> = animateIntAsState(target, tween(easing = b0_2.c()), "")
        val modifier: Modifier = SizeKt.h(SizeKt.i(Modifier, 408.dp))
        // Keyed on offsetState, so one lambda instance survives recompositions while the state
        // object stays the same.
        val offsetLambda = remember(offsetState) { LiveRowOffsetLambda(offsetState) }
        val modifier2: Modifier = OffsetKt.d(modifier, offsetLambda)
        Box(modifier = modifier2, contentAlignment = Alignment.g()) {
            // With no live posts, the Box still composes with its modifier but holds no content.
            if (success.livePosts.isNotEmpty()) {
                val sizedModifier: Modifier = Modifier.heightInPx(300.dp.toPx)
                // Remembered per onMoveToRow, so key handling keeps a stable callback.
                val moveToFirstRow = remember(onMoveToRow) { ZeroIndexInvokeLambda(onMoveToRow) }
                val modifier3: Modifier = sizedModifier.handleKeyEvents(onUp = moveToFirstRow)
                val posts: List<Post> = success.livePosts
                val text: String = stringResource(R.string.live_row_title)
                val focusRequesterLambda: (Int, FocusRequester) -> Unit = FocusRequesterMapLambda(focusRequesters)
                val postClick: (Post) -> Unit = remember(onAction) { PostClickLambda(onAction) }
                // Rebuilt only when one of the three captured values changes.
                val postSelect: (Int, Post) -> Unit = remember(focusedPosition, columnIndex, onAction) {
                    PostSelectLambda(onAction, focusedPosition, columnIndex)
                }
                WTvLivePostRow(modifier3, posts, text, false, focusRequesterLambda, postClick, postSelect)
            }
        }
    }
}
