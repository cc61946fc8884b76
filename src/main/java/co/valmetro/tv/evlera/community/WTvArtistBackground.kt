/*
 * Draws a background filled with the given color, then the community header row as a sibling. Both
 * receive the caller's modifier, so the parent the caller supplies decides how the two are placed.
 */
package co.valmetro.tv.evlera.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvArtistBackground(
    modifier: Modifier = Modifier,
    community: Community = Community(),
    color: Color = EvleraColors.backgroundColor,
) {
    // Emitted before the item view, so in a stacking parent this fill is drawn behind it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = color),
    )
    // The `isHighlighted` argument is not passed, so it keeps its default of true and this caller
    // always gets the highlighted layout.
    WTvArtistBackgroundItemView(
        modifier = modifier,
        community = community,
    )
}
