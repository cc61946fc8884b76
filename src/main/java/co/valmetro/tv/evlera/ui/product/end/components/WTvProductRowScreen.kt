/*
 * Shows a horizontally scrolling TV row of paged posts inside a focus group that handles D-pad
 * back key releases. Each loaded post becomes a focusable card whose enter handler reports that
 * post through onPostFocused, while the card's own onClick does nothing.
 */
package co.valmetro.tv.evlera.ui.product.end.components

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyRow
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.extension.handleDPadKeyReleaseEvents
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.flowOf

@Composable
fun WTvProductRowScreen(
    pagingItems: LazyPagingItems<Post>,
    onBack: () -> Unit = {},
    onPostFocused: (post: Post) -> Unit = {},
) {
    FocusGroup(
        modifier = Modifier.handleDPadKeyReleaseEvents(
            onBack = remember(onBack) {
                {
                    // The handler is wrapped in remember keyed on onBack, so the same instance
                    // survives recomposition and is rebuilt only when onBack changes.
                    onBack()
                    true
                }
            }
        )
    ) {
        // fillMaxSize followed by wrapContentHeight lets the row take its own height and be
        // centred vertically in the full space.
        TvLazyRow(
            modifier = Modifier.fillMaxSize().wrapContentHeight(),
            contentPadding = PaddingValues(
                start = 45.dp,
                top = 20.dp,
                end = 45.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading pagingItems[index] lets paging fetch further pages as the row scrolls; null
            // entries such as placeholders render nothing.
            items(pagingItems.itemCount) { index ->
                pagingItems[index]?.let { post ->
                    WTvProductPostView(
                        modifier = Modifier.restorableFocus()
                            .focusable()
                            .handleDPadEnterEvent { onPostFocused(post) },
                        post = post,
                        onClick = {}
                    )
                }
            }
        }
    }
}

@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
@Composable
fun WTvProductRowScreenPreview() {
    // Only pagingItems is passed, so onBack and onPostFocused fall back to their empty defaults.
    WTvProductRowScreen(
        flowOf(
            PagingData.from(
                listOf<Post>(
                    Post(),
                    Post(),
                    Post(),
                    Post(),
                    Post()
                )
            )
        ).collectAsLazyPagingItems()
    )
}
