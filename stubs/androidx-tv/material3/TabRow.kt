// Stand-in for androidx.tv:tv-material's TabRow, Tab and TabRowDefaults, which no registry serves:
// the members the TV app calls, on Compose foundation (SubcomposeLayout, focus and clickable).
// A tab is selected when it gets focus (onFocus); the indicator is told where each tab lies.
package androidx.tv.material3

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp

/** Whether the tab row holds focus (read by the indicators). */
internal val LocalTabRowHasFocus = compositionLocalOf { false }

/** The receiver of a tab row's tabs. */
interface TabRowScope {
    val hasFocus: Boolean
}

@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    contentColor: Color = Color(0xFFE6E1E5),
    separator: @Composable () -> Unit = { TabRowDefaults.TabSeparator() },
    indicator: @Composable (tabPositions: List<DpRect>) -> Unit = { tabPositions ->
        tabPositions.getOrNull(selectedTabIndex)?.let { TabRowDefaults.PillIndicator(currentTabPosition = it) }
    },
    tabs: @Composable TabRowScope.() -> Unit,
) {
    var rowHasFocus by remember { mutableStateOf(false) }
    val scope = object : TabRowScope {
        override val hasFocus: Boolean get() = rowHasFocus
    }
    CompositionLocalProvider(LocalTabRowHasFocus provides rowHasFocus, LocalContentColor provides contentColor) {
        // This stub's row neither clips nor scrolls: tabs wider than the maximum width are placed
        // past the clamped layout width, unlike tv-material's TabRow, which scrolls its tabs
        // horizontally.
        SubcomposeLayout(
            modifier
                .background(containerColor)
                .onFocusChanged { rowHasFocus = it.hasFocus }
                .selectableGroup(),
        ) { constraints ->
            val tabMeasurables = subcompose("tabs") { scope.tabs() }
            val loose = constraints.copy(minWidth = 0, minHeight = 0)
            val tabPlaceables = tabMeasurables.map { it.measure(loose) }
            val separators = List((tabPlaceables.size - 1).coerceAtLeast(0)) { index ->
                subcompose("separator$index", separator).map { it.measure(loose) }
            }
            var x = 0
            val xs = IntArray(tabPlaceables.size)
            tabPlaceables.forEachIndexed { index, placeable ->
                xs[index] = x
                x += placeable.width + (separators.getOrNull(index)?.sumOf { it.width } ?: 0)
            }
            val height = (tabPlaceables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
            val width = x.coerceIn(constraints.minWidth, constraints.maxWidth)
            val positions = tabPlaceables.mapIndexed { index, placeable ->
                DpRect(xs[index].toDp(), 0.dp, (xs[index] + placeable.width).toDp(), placeable.height.toDp())
            }
            val indicatorPlaceables = subcompose("indicator") { indicator(positions) }
                .map { it.measure(constraints.copy(minWidth = width, maxWidth = width, minHeight = 0, maxHeight = height)) }
            layout(width, height) {
                indicatorPlaceables.forEach { it.placeRelative(0, 0) }
                tabPlaceables.forEachIndexed { index, placeable ->
                    placeable.placeRelative(xs[index], 0)
                    var sx = xs[index] + placeable.width
                    separators.getOrNull(index)?.forEach { it.placeRelative(sx, 0); sx += it.width }
                }
            }
        }
    }
}

/** One tab: focusing it calls [onFocus] (the TV way of selecting), the select key calls [onClick]. */
@Composable
fun TabRowScope.Tab(
    selected: Boolean,
    onFocus: () -> Unit = {},
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    // In this stub, selected is ignored, so a selected tab looks the same as any other, unlike
    // tv-material's Tab, which picks its colours from it.
    Row(
        modifier
            .onFocusChanged { if (it.isFocused) onFocus() }
            .clickable(source, null, enabled, role = Role.Tab, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

object TabRowDefaults {
    @Composable
    fun TabSeparator() {
        Box(Modifier.width(20.dp))
    }

    /** A pill behind the selected tab. */
    @Composable
    fun PillIndicator(
        currentTabPosition: DpRect,
        modifier: Modifier = Modifier,
        activeColor: Color = Color(0xFFE6E1E5),
        inactiveColor: Color = Color(0xFF484362).copy(alpha = 0.4f),
    ) = PositionedIndicator(currentTabPosition, currentTabPosition.bottom - currentTabPosition.top,
        modifier, activeColor, inactiveColor)

    /** A line under the selected tab: the tab's full width while the row has focus, narrower without it. */
    @Composable
    fun UnderlinedIndicator(
        currentTabPosition: DpRect,
        modifier: Modifier = Modifier,
        activeColor: Color = Color(0xFFD0BCFF),
        inactiveColor: Color = Color(0xFF484362),
    ) = PositionedIndicator(currentTabPosition, 2.dp, modifier, activeColor, inactiveColor, narrowWhenUnfocused = true)

    @Composable
    private fun PositionedIndicator(
        position: DpRect,
        height: Dp,
        modifier: Modifier,
        activeColor: Color,
        inactiveColor: Color,
        narrowWhenUnfocused: Boolean = false,
    ) {
        val focused = LocalTabRowHasFocus.current
        val fullWidth = position.right - position.left
        val width by animateDpAsState(if (focused || !narrowWhenUnfocused) fullWidth else fullWidth * 0.4f, label = "width")
        val left by animateDpAsState(position.left + (fullWidth - width) / 2, label = "left")
        val color by animateColorAsState(if (focused) activeColor else inactiveColor, label = "color")
        Box(
            modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.BottomStart)
                .offset(x = left)
                .width(width)
                .height(height)
                .background(color),
        )
    }
}
