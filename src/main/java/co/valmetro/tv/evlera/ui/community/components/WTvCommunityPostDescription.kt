/*
 * Shows a community post's formatted publish date in a single row, preceded by the author name and
 * a thin vertical divider when the post is live or live-to-VOD.
 */
package co.valmetro.tv.evlera.ui.community.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.tvTypography
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getAuthorName
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.community.post.isLiveToVod
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Community post description component.
 * Displays the publish date of a post, preceded by the artist name for live and live-to-VOD posts.
 *
 * @param post Post model object
 * @param artistNameColor Color for artist name
 * @param dateColor Color for publish date
 */
@Composable
fun WTvCommunityArtistNameAndDate(
    post: Post,
    artistNameColor: Color = EvleraColors.textPrimary,
    dateColor: Color = EvleraColors.textSecondary
) {
    // Vertical centering keeps the 9dp divider level with the middle of the text beside it.
    Row(
        modifier = Modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name and divider appear together or not at all; other posts show only the date.
        if (post.isLive || post.isLiveToVod) {
            // In a Row, weighted children are measured after unweighted ones, so the name gets
            // only the width left after the date and ellipsizes on one line; fill = false keeps a
            // short name from stretching.
            Text(
                modifier = Modifier.wrapContentWidth().weight(
                    1f,
                    fill = false
                ),
                text = post.getAuthorName(),
                color = artistNameColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = tvTypography().body
            )
            // Fixed at 0.5dp by 9dp with 4dp on each side, this acts as a vertical separator
            // rather than a horizontal rule.
            Divider(
                modifier = Modifier.padding(horizontal = 4.dp)
                    .size(
                        width = 0.5.dp,
                        height = 9.dp
                    ),
                color = EvleraColors.divider
            )
        }
        // Being unweighted, the date is measured first and is never squeezed by a long author
        // name.
        Text(
            modifier = Modifier.wrapContentSize(),
            text = DisplayFormatUtil.formatDateTime(post.publishedAt),
            color = dateColor,
            style = tvTypography().body
        )
    }
}

/**
 * Uses a default-constructed Post, so what appears depends on that object's default fields.
 */
@Preview
@Composable
private fun WTvCommunityArtistNameAndDatePreview() {
    WTvCommunityArtistNameAndDate(
        post = Post()
    )
}
