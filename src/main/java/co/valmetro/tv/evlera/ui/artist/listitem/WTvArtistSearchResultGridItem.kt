/*
 * Adds the artist search section to a TV lazy list: either a single no-result message, or a header
 * line followed by rows of community thumbnails. The grid shows the search results, or all
 * communities when the results are empty. Each thumbnail reports focus events and its focus
 * requester to the caller as a row and item position, and a click sends a navigation event through
 * uiAction.
 */
package co.valmetro.tv.evlera.ui.artist.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.community.WTvCommunityThumbnail
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.artist.ArtistEvent
import co.valmetro.tv.evlera.ui.artist.R
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.evlera.common.ui.theme.EvleraColors

import co.valmetro.evlera.base.model.community.community.Community

/**
 * As a TvLazyListScope extension, this must be called inside a TV lazy list builder; it adds list
 * items rather than drawing anything itself.
 */
fun TvLazyListScope.wTvArtistSearchResultGridItem(
    searchQuery: String = "",
    allCommunities: List<Community>,
    resultCommunities: List<Community>,
    uiAction: (ArtistEvent) -> Unit,
    focusedItemRequester: (rowIndex: Int, itemIndex: Int, requester: FocusRequester) -> Unit,
    onFocused: (rowIndex: Int, itemIndex: Int) -> Unit,
) {
    // The message appears only for a non-blank query with no results; a blank query with empty
    // results falls through and shows every community.
    if (searchQuery.isNotBlank() && resultCommunities.isEmpty()) {
        item {
            Text(
                text = stringResource(R.string.artist_search_no_result, searchQuery),
                color = EvleraColors.textColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 123.dp)
                    .padding(start = 45.dp, bottom = 100.dp),
                textAlign = TextAlign.Center,
                style = getWDSTvTypography().titleStyle
            )
        }
        // Returning here skips the header, the rows and the spacer.
        return
    }

    item {
        Text(
            text = if (searchQuery.isBlank()) {
                // For a blank query the header shows the total of allCommunities: with 20
                // communities it reads the label followed by " 20".
                stringResource(R.string.artist_search_all) + " " + allCommunities.size
            } else {
                stringResource(R.string.artist_search_result, searchQuery)
            },
            modifier = Modifier
                .width(435.dp)
                .wrapContentHeight()
                .padding(start = 45.dp, top = 30.dp),
            color = EvleraColors.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = getWDSTvTypography().titleStyle,
        )
    }

    // Rows of at most 8 communities each
    val communities = resultCommunities.ifEmpty {
        // With 20 communities, chunked(8) gives three rows of 8, 8 and 4.
        allCommunities
    }.chunked(8)

    communities.forEachIndexed { index, items ->
        val rowIndex = index + 3
        item {
            TvLazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .bringIntoViewIfChildIsFocused(230.dp.toPx),
                contentPadding = PaddingValues(horizontal = 37.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                userScrollEnabled = false,
            ) {
                itemsIndexed(items) { itemIndex, item ->
                    WTvCommunityThumbnail(
                        community = item,
                        index = itemIndex,
                        showTitle = true,
                        width = 91.dp,
                        height = 103.dp,
                        focusedItemRequester = { position, requester ->
                            focusedItemRequester(rowIndex, position, requester)
                        },
                        onFocused = { position -> onFocused(rowIndex, position) },
                        onClick = {
                            uiAction(ArtistEvent.NavigateToCommunity(it))
                        },
                    )
                }
            }
        }
    }

    // Fills the space of the missing rows so that fewer than three rows keep the same height
    when (communities.size) {
        1 -> item {
            // One row adds 131.dp * 2 = 262.dp and two rows add 131.dp. Zero rows, or three or
            // more, add no spacer.
            Spacer(Modifier.height(131.dp * (3 - communities.size)))
        }

        2 -> item {
            Spacer(Modifier.height(131.dp * (3 - communities.size)))
        }

        else -> {}
    }
}
