/*
 * Lays out a community header as a row with a text panel on the left and a square header image on
 * the right. The panel is filled with a left-to-right gradient built from the community's two
 * gradation color codes. It shows the community name and, only when a member count exists, a line
 * with the count. `isHighlighted` switches the text between a top-inset block aligned to the
 * bottom and a block aligned to the top.
 */
package co.valmetro.tv.evlera.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.WTvResources
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityHomeGradationColor
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.parseColor
import co.valmetro.tv.evlera.util.roundedCorners
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * The preview sets only the two gradation codes, so every other `Community` field keeps its
 * default value.
 */
@Composable
@Preview(device = "id:automotive_1024p_landscape", widthDp = 812, heightDp = 375)
private fun WTvArtistBackgroundItemViewPreview() {
    WTvArtistBackgroundItemView(
        community = Community(
            homeGradationColor = CommunityHomeGradationColor(
                upLeftColorCode = "#FFE8FCF8",
                upRightColorCode = "#FF08CCCA"
            )
        ),
    )
}

@Composable
fun WTvArtistBackgroundItemView(
    modifier: Modifier = Modifier,
    community: Community = Community(),
    isHighlighted: Boolean = true
) {
    // If `homeGradationColor` or its code is null, the literal fallback code is parsed instead.
    // Both colors are parsed again on every recomposition.
    val upLeftColor = Color.parseColor(community.homeGradationColor?.upLeftColorCode ?: "#00000000")
    // This color is used twice: as the gradient's right end and as the image's background, so the
    // panel's right edge and the image background share one color.
    val upRightColor = Color.parseColor(community.homeGradationColor?.upRightColorCode ?: "#00000000")
    Row(
        modifier = modifier
    ) {
        // Row measures weighted children after the others, so this panel gets whatever width the
        // square image leaves. In the 812x375 dp preview, the image is 375 wide and the panel is
        // 812 - 375 = 437 dp wide.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(
                    brush = Brush.horizontalGradient(
                        0.0f to upLeftColor,
                        1.0f to upRightColor
                    )
                )
        ) {
            // When highlighted, there is a 160 dp top inset and the text sits at the bottom of the
            // remaining height (375 - 160 = 215 dp in the preview). Otherwise the text stacks from
            // the top. The 45 dp side insets apply in both cases.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .conditional(isHighlighted, {
                        padding(top = 160.dp)
                    })
                    .padding(horizontal = 45.dp),
                verticalArrangement = if (isHighlighted) Arrangement.Bottom else Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // `fillMaxWidth` followed by `wrapContentWidth` centers the measured text within
                // the column, even though the column aligns to Start. `TextAlign.Center` only
                // affects how wrapped lines line up.
                Text(
                    text = community.communityName,
                    style = getWDSTvTypography().titleStyle,
                    color = EvleraColors.textColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth()
                )
                // A count of zero still shows this line. Only a null count hides the line and its
                // spacer.
                community.memberCount?.let { memberCount ->
                    val members = DisplayFormatUtil.formatNumberWithCommas(memberCount.toLong())
                    // The line reads as the formatted number, then a space, then this label.
                    val memberText = stringResource(WTvResources.Strings.members)
                    // The 6 dp gap is emitted only together with the count line, so the name has
                    // no trailing gap when the count is missing.
                    WTvSpacer(6.dp)
                    Text(
                        text = "$members $memberText",
                        style = getWDSTvTypography().captionStyle,
                        color = EvleraColors.textColor,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentWidth()
                    )
                }
            }
        }
        // The image height fills the row and `aspectRatio(1f)` makes its width equal to that
        // height. `Crop` fills this square without leaving empty bands.
        WImage(
            modifier = Modifier
                .fillMaxHeight()
                .background(color = upRightColor)
                .aspectRatio(1f)
                .roundedCorners(25.dp, true, false),
            contentUrl = community.homeHeaderImage,
            imageType = "s1080",
            drawable = ImageUtil.emptyDrawableNoLogo,
            contentScale = ContentScale.Crop,
            crossfade = false,
        )
    }
}
