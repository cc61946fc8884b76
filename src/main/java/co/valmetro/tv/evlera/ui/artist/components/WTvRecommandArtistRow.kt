/*
 * Shows a titled, horizontally scrolling row of community cards on a TV screen. The outer column
 * is given a bring-into-view modifier tied to focus of its children, and the cards sit in a focus
 * group. Focus callbacks pass straight through to each card. A clicked card reports its position,
 * which is mapped back to its community and sent up as a navigation event.
 */
package co.valmetro.tv.evlera.ui.artist.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.artist.ArtistEvent
import co.valmetro.tv.evlera.ui.artist.ArtistResources
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.tv.evlera.util.FocusGroupScope
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.tv.evlera.community.WTvRecommandArtistItemView
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Only communities is required; all three callbacks default to no-ops.
 */
@Composable
fun WTvRecommandArtistRow(
    modifier: Modifier = Modifier,
    communities: List<Community>,
    onCommunityClick: (ArtistEvent) -> Unit = {},
    onItemFocused: (Int, FocusRequester) -> Unit = { _, _ -> },
    onIndexChanged: (Int) -> Unit = {},
) {
    // The 45 dp offset is converted to pixels first, and it matches the title's 45 dp start
    // padding.
    Column(
        modifier = modifier.bringIntoViewIfChildIsFocused(45.dp.toPx),
    ) {
        // The title has a fixed width of 435 dp and one line, so a longer title is cut off with an
        // ellipsis.
        Text(
            text = stringResource(ArtistResources.string.communitiesTitle),
            modifier = Modifier
                .width(435.dp)
                .wrapContentHeight()
                .padding(start = 45.dp, top = 16.dp),
            color = EvleraColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = getWDSTvTypography().sectionTitle
        )

        // The focus group supplies the scope where each card calls restorableFocus().
        FocusGroup {
            // A pivot offset of 0.03f places the focused card about 3% into the row. On a 1920 px
            // wide row that is about 58 px from the start edge.
            TvLazyRow(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                contentPadding = PaddingValues(horizontal = 37.dp),
                pivotOffsets = PivotOffsets(0.03f)
            ) {
                // The index from itemsIndexed goes to the card as its own position. The click
                // position must be a valid index into communities, or the list lookup throws.
                itemsIndexed(communities) { index, item ->
                    WTvRecommandArtistItemView(
                        modifier = Modifier.restorableFocus(),
                        community = item,
                        index = index,
                        focusedItemRequester = onItemFocused,
                        onFocused = onIndexChanged,
                        // Resolves the clicked position to its community when the click happens
                        onClick = remember(onCommunityClick, communities) {
                            { position: Int ->
                                onCommunityClick(
                                    ArtistEvent.NavigateToCommunity(communities[position])
                                )
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * The preview uses three default-constructed communities and leaves every callback at its default.
 */
@Preview
@Composable
fun WTvRecommandArtistRowPreview() {
    WTvRecommandArtistRow(
        communities = listOf(Community(), Community(), Community()),
    )
}
