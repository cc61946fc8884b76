/*
 * Shows a titled, horizontally scrolling row of post thumbnails for a TV screen and keeps track of
 * which thumbnail last had focus. A focus-group column holds a title row and a lazy row, and both
 * read the same list state. Each thumbnail's focus callback writes the shared selectedIndex. The
 * title row reads that index, and the D-pad handler checks it before calling
 * onOpenNavigationDrawer. Clicks and focus changes go up through the callbacks, and watched
 * progress is fetched for each post as it is composed.
 */
package co.valmetro.tv.evlera.media

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.extension.wClickable

@Composable
fun WTvMediaPostRow(
    postList: List<Post>,
    title: String = "",
    watchedProgress: (Post) -> Float,
    onItemFocusRequester: (Int, FocusRequester) -> Unit = { _, _ -> },
    onPostClick: (Post) -> Unit,
    onItemFocus: (index: Int, post: Post) -> Unit,
    onOpenNavigationDrawer: () -> Unit,
) {
    // The title row and the lazy row share this one list state, so the title row can see the row's
    // scroll position.
    val tvLazyListState = rememberTvLazyListState()
    // Holds the index of the thumbnail that last reported focus. It starts at 0, so until
    // something gets focus it counts as the first item.
    var selectedIndex by remember { mutableIntStateOf(0) }

    Column(
        modifier =
            Modifier.focusGroup()
                .bringIntoViewIfChildIsFocused()
                .handleDPadKeyEvents(
                    {
                        // Only the first item hands focus over to the navigation drawer
                        if (selectedIndex == 0) {
                            onOpenNavigationDrawer()
                        }
                        false
                    }
                ),
    ) {
        // itemCount gets the focused index, not the size of postList, so with five posts and the
        // third focused it receives 2.
        WTvMediaTitleRow(
            title = title,
            state = tvLazyListState,
            itemCount = selectedIndex
        )

        FocusGroup {
            TvLazyRow(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                state = tvLazyListState,
                contentPadding = PaddingValues(horizontal = 35.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each post becomes its own lazy item in list order, and the index passed to the
                // callbacks is the post's position in postList.
                postList.forEachIndexed { index, post ->
                    item {
                        // Keying by postId ties the thumbnail's composition state to the post
                        // rather than to its slot.
                        key(post.postId) {
                            // When the Post object for this slot changes, the content animates to
                            // the new value instead of being swapped at once.
                            AnimatedContent(
                                targetState = post,
                                label = "WTvMediaPostThumbnail",
                            ) { post ->
                                WTvMediaPostThumbnail(
                                    modifier =
                                        Modifier
                                            .restorableFocus()
                                            .focusable()
                                            .wClickable {
                                                // This uses the lambda's post, which is the target
                                                // state currently shown, not the outer loop
                                                // variable.
                                                onPostClick(post)
                                            },
                                    post = post,
                                    index = index,
                                    watchedProgress = watchedProgress(post),
                                    onItemFocusRequester = onItemFocusRequester,
                                    onPostFocus = {
                                        selectedIndex = index
                                        onItemFocus(index, post)
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // This Spacer sits outside the Column, so it is placed by whatever layout calls this function.
    Spacer(modifier = Modifier.height(24.dp))
}
