/*
 * Draws a horizontal TV tab row for the product screen and reports tab picks through
 * onIndexSelected. The caller supplies the tabs, one FocusRequester per tab and a selectedIndex
 * lambda, which is read while the row is drawn. A local focused flag, set by the row's focus
 * listener, switches the selection indicator between an underline and a plain bar. The Back key is
 * handled at the FocusGroup level and always consumed.
 */
package co.valmetro.tv.evlera.ui.product.end.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.width
import androidx.tv.material3.Tab
import androidx.tv.material3.TabRow
import androidx.tv.material3.TabRowDefaults
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.product.end.WTvProductTab
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Precondition: focusRequesters must have at least tabs.size entries, because each tab indexes it
 * by position.
 */
@Composable
fun WTvProductTabView(
    modifier: Modifier = Modifier,
    tabs: List<WTvProductTab>,
    focusRequesters: List<FocusRequester>,
    selectedIndex: () -> Int = { 0 },
    onIndexSelected: (Int) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // Only set by the row's onFocusChanged, and read by the indicator to choose its style.
    var focused by remember { mutableStateOf(false) }

    // Reports the enum ordinal of the tab whose name matches, or 0 if none matches.
    val onTabSelect: (WTvProductTab) -> Unit = { tab ->
        onIndexSelected(tabs.find { it.name == tab.name }?.ordinal ?: 0)
    }
    // The Back handler returns true, so the key event is consumed after onBack runs.
    FocusGroup(modifier = modifier
        .handleDPadKeyEvents(onBack = {
            onBack()
            return@handleDPadKeyEvents true
        }))
    {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 45.dp, end = 47.dp)
        ) {
            // The indicator clamps selectedIndex() to tabs.lastIndex, so 5 with three tabs draws
            // under tab 2.
            TabRow(
                selectedTabIndex = selectedIndex(),
                // track whether the tab row holds focus to pick the indicator style
                modifier = Modifier
                    .height(24.dp)
                    .wrapContentWidth()
                    .onFocusChanged {
                        // Checking hasFocus as well as isFocused keeps the underline style while
                        // focus sits on a child Tab.
                        focused = it.isFocused || it.hasFocus
                    }
                    .align(Alignment.TopStart),
                separator = { },
                indicator = { tabPositions: List<DpRect> ->
                    val currentPosition = tabPositions[selectedIndex().coerceAtMost(tabs.lastIndex)]
                    if (focused) {
                        // Shown only while the row or one of its tabs holds focus, offset 2dp
                        // down.
                        TabRowDefaults.UnderlinedIndicator(
                            currentPosition,
                            Modifier.offset(y = 2.dp),
                            EvleraColors.indicator,
                            EvleraColors.accent
                        )
                    } else {
                        // Unfocused style: a 2dp accent bar with the selected tab's width, moved
                        // to its left edge and aligned to the bottom start.
                        Box(
                            modifier =
                            Modifier
                                .fillMaxWidth()
                                .wrapContentSize(Alignment.BottomStart)
                                .offset(x = currentPosition.left, y = 2.dp)
                                .width(currentPosition.width)
                                .height(2.dp)
                                .background(EvleraColors.accent)
                        )
                    }
                },
                tabs = {
                    tabs.forEachIndexed { index, tab ->
                        val isSelected = selectedIndex() == index

                        // restorableFocus comes from the FocusGroup scope and is applied before
                        // this tab's own focusRequester.
                        Tab(
                            selected = isSelected,
                            onClick = { onTabSelect(tab) },
                            modifier = Modifier
                                .restorableFocus()
                                .focusRequester(focusRequesters[index])
                        ) {
                            // The selected title is fully opaque and the others are drawn at 0.4
                            // alpha, all in the accent color.
                            Text(
                                modifier = Modifier
                                    .alpha(if (isSelected) 1f else 0.4f)
                                    .padding(bottom = 4.5.dp),
                                style = getWDSTvTypography().body,
                                color = EvleraColors.accent,
                                text = stringResource(tab.titleRes)
                            )

                        }

                    }
                })
        }
    }

}

@Preview
@Composable
private fun WTvProductTabViewPreview() {
    // Every enum value becomes a tab, and selectedIndex stays at its default of 0.
    val tabs = WTvProductTab.values().toList()
    // Passes a fresh FocusRequester for each tab, which satisfies the size precondition.
    WTvProductTabView(
        tabs = tabs,
        focusRequesters = List(tabs.size) { FocusRequester() })
}
