/*
 * Shows a titled, horizontally scrolling TV row of community thumbnails, with a scrollbar that
 * follows the focused item. The focused index is kept in saveable state. Each thumbnail's focus
 * callback updates that index and passes it on to onIndexChanged. The scrollbar reads the index
 * together with the list state it shares with the row. A click sends a NavigateToCommunity event
 * through onCommunityClick.
 */
package co.valmetro.tv.evlera.ui.artist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyHorizontalScrollBar
import co.valmetro.tv.evlera.community.WTvCommunityThumbnail
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.artist.ArtistEvent
import co.valmetro.tv.evlera.ui.artist.R
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.evlera.common.ui.theme.EvleraColors


@Composable
fun WTvMyArtistRow(
  modifier: Modifier = Modifier,
  communities: List<Community>,
  onCommunityClick: (ArtistEvent) -> Unit = {},
  onFocusRequester: (Int, FocusRequester) -> Unit = { _, _ -> },
  onIndexChanged: (Int) -> Unit = {},
) {
  // rememberSaveable keeps the focused index across configuration changes, and its starting value
  // of 0 lets the scrollbar mark the first item before anything is focused.
  var focusedIndex by rememberSaveable { mutableIntStateOf(0) }
  // The same state object drives both the TvLazyRow and the scrollbar, so the scrollbar tracks the
  // row's real scroll position.
  val listState = rememberTvLazyListState()
  // This pixel value is handed to bringIntoViewIfChildIsFocused on the outer column.
  val restoreAnchorPx = (337.dp).toPx

  Column(
    modifier =
      modifier
        .bringIntoViewIfChildIsFocused(restoreAnchorPx),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    FocusGroup {
      Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Row(
          modifier = Modifier,
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(
            text = stringResource(R.string.my_artist_title),
            modifier =
              Modifier
                .width(435.dp)
                .wrapContentHeight()
                .padding(start = 45.dp),
            color = EvleraColors.textPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = getWDSTvTypography().detail3,
          )

          // The weighted spacer takes the width left after the 435dp title and the 240dp
          // scrollbar, which pushes the scrollbar to the row's end edge.
          Spacer(modifier = Modifier.weight(1f))

          WTvLazyHorizontalScrollBar(
            modifier =
              Modifier
                .padding(end = 45.dp)
                .width(240.dp),
            state = listState,
            currentIndex = focusedIndex,
          )
        }
        // A pivot fraction of 0.099 keeps the focused item about a tenth of the row's width from
        // the start edge, so on a 960dp-wide row that is about 95dp.
        TvLazyRow(
          modifier =
            Modifier
              .fillMaxWidth()
              .height(92.dp),
          state = listState,
          contentPadding =
            PaddingValues(
              start = 37.dp,
              top = 9.dp,
              end = 37.dp,
            ),
          reverseLayout = false,
          pivotOffsets = PivotOffsets(parentFraction = 0.099f),
        ) {
          // Wrapping each item in key(communityId) ties its composition state to the community
          // rather than to its position, so the state moves with an item when the list is
          // reordered.
          itemsIndexed(communities) { index, community ->
            key(community.communityId) {
              val itemModifier = Modifier.restorableFocus()
              // The local index is set before the caller is told, so the scrollbar and the parent
              // see the same position.
              val onFocused = { idx: Int ->
                focusedIndex = idx
                onIndexChanged(idx)
              }
              // The index goes in with the requester callback, so onFocusRequester learns which
              // position each FocusRequester belongs to.
              WTvCommunityThumbnail(
                modifier = itemModifier,
                community = community,
                index = index,
                focusedItemRequester = onFocusRequester,
                onFocused = onFocused,
                onClick = { onCommunityClick(ArtistEvent.NavigateToCommunity(community)) },
              )
            }
          }
        }
      }
    }
  }
}

@Preview
@Composable
fun WTvMyArtistRowPreview() {
  // The preview fills the row with three Community objects built with the default constructor.
  WTvMyArtistRow(
    communities =
      listOf(
        Community(),
        Community(),
        Community(),
      ),
  )
}
