/*
 * Renders the lower part of a media item as two composables: a caption row and a title line. The
 * caption row shows optional text, a thin divider and an icon with a media count. The title
 * prepends colored "NEW " and "UPDATE " markers to the title and limits it to two lines. Both take
 * their colors and type styles from the app theme's EvleraColors and evleraTypography.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography
import co.valmetro.evlera.common.ui.theme.bodyMedium
import co.valmetro.evlera.common.ui.theme.headlineMedium
import co.valmetro.evlera.common.ui.R

/**
 * Shows nothing in the row when text is null or empty and totalCount is zero or less; each part
 * appears only when its input is present.
 */
@Composable
fun MediaBottomDateAndMediaCount(
    topPadding: Dp = 4.dp,
    text: String? = null,
    totalCount: Int = 0,
    photoCount: Int = 0,
    videoCount: Int = 0
) {
    // IntrinsicSize.Min sizes the row to its children's intrinsic height, so the vertically
    // centered icon, text and 10dp divider line up on one baseline band.
    Row(
        modifier = Modifier
            .padding(top = topPadding)
            .height(IntrinsicSize.Min)
    ) {
        if (!text.isNullOrEmpty()) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = text,
                style = evleraTypography().bodyMedium,
                color = EvleraColors.captionColor()
            )

            // The divider separates text from the count, so it appears only when both are shown.
            if (totalCount > 0) {
                Divider(
                    modifier = Modifier
                        .padding(start = 5.dp, end = 6.dp)
                        .width(1.dp)
                        .height(10.dp)
                        .align(Alignment.CenterVertically),
                    color = EvleraColors.dividerColor()
                )
            }
        }

        if (totalCount > 0) {
            // Mixed media shows the total count; otherwise the photo or video count in singular or plural form
            val icon: Int
            // The icon is picked in the same branch as the string, so they always match. For
            // example, photoCount 3 and videoCount 0 gives the photo icon and photo_count_other
            // with 3. The else branch runs whenever photoCount is zero.
            val countText = when {
                photoCount > 0 && videoCount > 0 -> {
                    icon = R.drawable.ic_media_all_14_x2
                    // The mixed case formats totalCount, not the sum of photoCount and videoCount,
                    // so the caller must keep them consistent.
                    stringResource(R.string.media_count, totalCount)
                }
                photoCount > 0 -> {
                    icon = R.drawable.ic_media_photo_14_x2
                    if (photoCount == 1) stringResource(R.string.photo_count_one, photoCount) else stringResource(R.string.photo_count_other, photoCount)
                }
                else -> {
                    icon = R.drawable.ic_media_video_14_x2
                    if (videoCount == 1) stringResource(R.string.video_count_one, videoCount) else stringResource(R.string.video_count_other, videoCount)
                }
            }
            // The icon has a null content description because the text next to it carries the
            // count.
            Image(
                painter = painterResource(id = icon),
                modifier = Modifier.align(Alignment.CenterVertically),
                contentDescription = null
            )

            Text(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .align(Alignment.CenterVertically),
                text = countText,
                color = EvleraColors.captionColor(),
                style = evleraTypography().bodyMedium
            )
        }
    }
}

/**
 * isHighlighted picks the base text color, and it applies to the title part only.
 */
@Composable
fun MediaBottomTitle(
    isNew: Boolean = false,
    isUpdated: Boolean = false,
    title: String,
    isHighlighted: Boolean = true
) {
    // Both branches build the same Text, and they differ only in whether the red "NEW " prefix is
    // added before the optional "UPDATE " prefix.
    if (isNew) {
        val text = buildAnnotatedString {
            if (isNew) {
                withStyle(style = SpanStyle(color = Color.Red)) {
                    append("NEW ")
                }
            }
            if (isUpdated) {
                withStyle(style = SpanStyle(color = EvleraColors.updateColor())) {
                    append("UPDATE ")
                }
            }
            append(title)
        }
        // SpanStyle colors on the prefixes override the Text color, so only the plain title takes
        // the highlight or default color. Text longer than two lines ends in an ellipsis.
        Text(
            text = text,
            color = if (isHighlighted) EvleraColors.highlightColor() else EvleraColors.defaultColor(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = evleraTypography().headlineMedium
        )
    } else {
        val text = buildAnnotatedString {
            if (isUpdated) {
                withStyle(style = SpanStyle(color = EvleraColors.updateColor())) {
                    append("UPDATE ")
                }
            }
            append(title)
        }
        Text(
            text = text,
            color = if (isHighlighted) EvleraColors.highlightColor() else EvleraColors.defaultColor(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = evleraTypography().headlineMedium
        )
    }
}
