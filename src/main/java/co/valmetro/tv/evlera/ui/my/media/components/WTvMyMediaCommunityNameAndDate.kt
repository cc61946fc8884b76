/*
 * Lays out one line showing a post's community name, a thin divider and the post's publish date,
 * with both texts in the body TV typography. The name may shrink and end in an ellipsis while the
 * date keeps its full width. Callers can change the two text colors, but the divider always uses
 * the theme divider color.
 */
package co.valmetro.tv.evlera.ui.my.media.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvMyMediaCommunityNameAndDate(
    post: Post,
    nameColor: Color = EvleraColors.textPrimary,
    dateColor: Color = EvleraColors.textSecondary,
) {
    Row(
        modifier = Modifier
            .wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight with fill = false lets the name take only the width it needs. When the row is
        // constrained, the name shrinks first and ellipsizes on one line, because the date has no
        // weight. A null community gives an empty name.
        Text(
            modifier = Modifier
                .weight(1f, fill = false),
            text = post.community?.communityName ?: "",
            color = nameColor,
            style = getWDSTvTypography()
                .body,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Thin vertical separator between the community name and the date
        Divider(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .size(
                    width = 0.5.dp,
                    height = 9.dp,
                ),
            color = EvleraColors
                .divider,
        )
        // The date is not limited to one line and is never clipped by the name, since it sits
        // outside the weighted space.
        Text(
            modifier = Modifier
                .wrapContentWidth(),
            text = DisplayFormatUtil.formatDateYmd(post.publishedAt),
            color = dateColor,
            style = getWDSTvTypography()
                .body,
        )
    }
}

/**
 * The preview uses a default-constructed Post with the default colors.
 */
@Composable
@Preview
private fun WTvMyMediaCommunityNameAndDatePreview() {
    WTvMyMediaCommunityNameAndDate(
        post = Post(),
    )
}
