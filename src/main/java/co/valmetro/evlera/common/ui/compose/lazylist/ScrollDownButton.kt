/*
 * Watches a LazyListState and reports when a scroll-down button should appear or disappear, and
 * draws that button. OnScrollDownButtonEvent copies the first visible index into local state. It
 * reads that index and the scroll flag during composition, so a change reruns an effect that
 * checks the visible items against threshold through isNearEnd. ScrollDownButton draws nothing
 * unless its state's buttonShow is true.
 */
package co.valmetro.evlera.common.ui.compose.lazylist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.wClickable
import co.valmetro.evlera.common.ui.compose.extension.isNearEnd
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

@Composable
fun LazyListState.OnScrollDownButtonEvent(
    threshold: Int = 1,
    onShowButton: () -> Unit,
    onHideButton: () -> Unit
) {
    // Holds the index last emitted by the flow below; reading it during composition is what
    // restarts the second effect when the index changes.
    val latestFirstVisibleIndex = remember { mutableStateOf(0) }
    // Records whether onShowButton was the last callback, so onHideButton fires only after a show
    // and not on every rerun near the end.
    val buttonShow = remember { mutableStateOf(false) }
    val firstVisibleIndex = remember {
        derivedStateOf { firstVisibleItemIndex }
    }

    val visibleItems: State<List<LazyListItemInfo>> = remember {
        derivedStateOf {
            layoutInfo.visibleItemsInfo
        }
    }
    // The key is a remembered State object that never changes, so this effect launches once and
    // keeps collecting for as long as the composable stays in composition.
    LaunchedEffect(key1 = firstVisibleIndex, block = {
        snapshotFlow { firstVisibleIndex.value }
            .distinctUntilChanged()
            .filter { it >= 0 }
            .collect {
                latestFirstVisibleIndex.setIntValue(it)
            }
    })

    val isScrolling = isScrollInProgress
    // Reading both values here makes the composable recompose when scrolling starts or stops or
    // the index changes, which hands the effect below new keys.
    val firstIndex = latestFirstVisibleIndex.getIntValue()

    // Hides the button once the list is near its end and shows it again when scrolled away.
    LaunchedEffect(key1 = isScrolling, key2 = firstIndex, block = {
        val visibleItemsInfo = visibleItems.value
        when {
            buttonShow.getBooleanValue() && isNearEnd(visibleItemsInfo, threshold) -> {
                onHideButton()
                buttonShow.setBooleanValue(false)
            }
            // This branch does not check buttonShow, so onShowButton runs again on each key change
            // away from the end, for example when the index moves from 3 to 4.
            visibleItemsInfo.isNotEmpty() && !isNearEnd(visibleItemsInfo, threshold) -> {
                onShowButton()
                buttonShow.setBooleanValue(true)
            }
        }
    })
}

@Preview
@Composable
private fun ScrollButtonBottomPreview() {
    ScrollDownButton(
        scrollButtonState = ScrollDownButtonState(true),
        onClick = {}
    )
}

@Preview
@Composable
private fun ScrollButtonTopPreview() {
    ScrollDownButton(
        scrollButtonState = ScrollDownButtonState(true),
        onClick = {}
    )
}

@Composable
internal fun ScrollDownButton(
    modifier: Modifier = Modifier,
    scrollButtonState: ScrollDownButtonState,
    onClick: () -> Unit = {},
) {
    // Returning early removes the whole button, including its clickable area, from composition.
    if (!scrollButtonState.buttonShow) return
    Box(modifier = modifier.wrapContentSize(), contentAlignment = Alignment.Center) {
        Surface(
            modifier = Modifier
                .size(38.dp)
                .wClickable(
                    showIndication = true,
                    onClick = { onClick() }
                ),
            elevation = 4.dp,
            shape = CircleShape,
            color = EvleraColors.scrollButtonBackground,
        ) {}
        // Drawn after the Surface inside the centred Box, so the icon sits on top of the circle.
        Image(
            painter = painterResource(id = R.drawable.btn_scrollbottom),
            contentDescription = null
        )
    }
}

/**
 * Reads and writes go through value, so writes recompose readers and notify the snapshotFlow.
 */
private fun MutableState<Int>.getIntValue(): Int = value
private fun MutableState<Int>.setIntValue(intValue: Int) {
    value = intValue
}

private fun MutableState<Boolean>.getBooleanValue(): Boolean = value
private fun MutableState<Boolean>.setBooleanValue(booleanValue: Boolean) {
    value = booleanValue
}
