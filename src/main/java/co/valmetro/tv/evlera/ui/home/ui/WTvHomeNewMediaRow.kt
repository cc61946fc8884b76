/*
 * Shows one post at a time from a list as a TV home row, moving between posts with D-pad left and
 * right and automatically when the pager indicator fills. A remembered index selects the post:
 * left at index 0 opens the navigation drawer instead of moving, and right wraps back to the
 * start. Each move and each focus event reports the current index and post through onItemFocus,
 * and each composition hands the row's focus requester and current index to the caller.
 */
package co.valmetro.tv.evlera.ui.home.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.unit.dp

import co.valmetro.tv.evlera.compose.indicator.WTvAutoFillPagerIndicator
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.tv.evlera.util.wTvModifier
import co.valmetro.evlera.base.model.community.post.Post

import kotlin.math.abs

@Composable
fun WTvHomeNewMediaRow(
    postList: List<Post>,
    autoFocus: Boolean,
    onFocusRequest: (Int, FocusRequester) -> Unit = { _, _ -> },
    onButtonClick: (Post) -> Unit,
    onItemFocus: (Int, Post) -> Unit,
    onOpenNavigationDrawer: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val isFocused = remember { mutableStateOf(false) }
    val currentIndex = remember { mutableIntStateOf(0) }
    // Resets a stale index after the list shrinks, e.g. index 4 with 3 posts becomes 0, so the
    // postList reads below stay in range.
    if (currentIndex.intValue >= postList.size) currentIndex.intValue = 0

    // Runs during composition, so the caller gets the requester again on every recomposition.
    onFocusRequest(currentIndex.intValue, focusRequester)

    // Yields false when it opens the drawer instead of moving, and true after stepping back one
    // item.
    val onLeft = {
        if (currentIndex.intValue == 0) {
            onOpenNavigationDrawer.invoke()
            false
        } else {
            currentIndex.intValue = currentIndex.intValue - 1
            onItemFocus(currentIndex.intValue, postList[currentIndex.intValue])
            true
        }
    }
    // Wraps past the end: with 3 posts, index 2 becomes (2 + 1) % 3 = 0.
    val onRight = {
        currentIndex.intValue = abs((currentIndex.intValue + 1) % postList.size)
        onItemFocus(currentIndex.intValue, postList[currentIndex.intValue])
        true
    }

    // Advances to the next item when the indicator fills, if auto focus is on or the row is focused
    val onIndicatorFilled = remember(autoFocus, isFocused, onRight) {
        {
            if (autoFocus || isFocused.value) {
                onRight.invoke()
            }
            // Returns Unit so the callback discards onRight's Boolean result.
            Unit
        }
    }

    Box(
        modifier = Modifier.wTvModifier()
            .onFocusEvent {
                // Tracks row focus for auto-advance and the info's focusable flag, and reports the
                // current post on every focus change, including focus loss.
                isFocused.value = it.isFocused
                onItemFocus(currentIndex.intValue, postList[currentIndex.intValue])
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .focusRequester(focusRequester)
        ) {
            AnimatedContent(
                targetState = postList[currentIndex.intValue],
                label = "WTvHomeNewMediaInfo",
            ) { post ->
                FocusGroup {
                    WTvHomeNewMediaInfo(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize()
                            .handleDPadKeyEvents(
                                onLeft = onLeft,
                                onRight = onRight
                            ),
                        post = post,
                        focusable = isFocused.value,
                        onButtonClick = onButtonClick
                    )
                }
            }
        }

        // The indicator gets the index and post count and calls onIndicatorFilled to advance.
        WTvAutoFillPagerIndicator(currentIndex.intValue, postList.size, onIndicatorFilled)
    }

    // Adds a 40 dp gap after the row in the caller's layout.
    Spacer(modifier = Modifier.height(40.dp))
}
