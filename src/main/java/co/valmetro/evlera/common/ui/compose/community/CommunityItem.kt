/*
 * Draws a community tile: a round cropped image above a centered caption of up to two lines, built
 * from styled text pieces. CommunityItem does the drawing, and CommunityJoinItem stacks a join or
 * joined button under it. The button's state comes only from the caller's joined flag and is never
 * changed here, so a tap only reports back through onClick. The three previews show the item alone
 * and both button states.
 */
package co.valmetro.evlera.common.ui.compose.community

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.clickableEx
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * The null-styled "B" and the bold "TS" are joined with no separator, so the caption reads "BTS"
 * with only "TS" in bold.
 */
@Preview
@Composable
fun ArtistItemJoinedPreview() {
    CommunityJoinItem(
        modifier = Modifier
            .width(90.dp)
            .wrapContentHeight(),
        title = "",
        list = listOf(
            null to "B",
            SpanStyle(fontWeight = FontWeight.W700) to "TS"
        ),
        joined = true,
    )
}

@Preview
@Composable
fun ArtistItemPreview() {
    CommunityItem(
        modifier = Modifier
            .width(90.dp)
            .wrapContentHeight(),
        title = "",
        list = listOf(
            SpanStyle(fontWeight = FontWeight.W700) to "BTS"
        ),
    )
}

/**
 * The pieces are appended as given, so the caption reads "Whois TestTest", with "is" in bold and
 * no space before it.
 */
@Preview
@Composable
fun ArtistItemUnJoinedPreview() {
    CommunityJoinItem(
        modifier = Modifier
            .width(90.dp)
            .wrapContentHeight(),
        title = "",
        list = listOf(
            null to "Who",
            SpanStyle(fontWeight = FontWeight.W700) to "is",
            null to " TestTest"
        ),
        joined = false,
    )
}

/**
 * Each pair in list is a span style and its text; a null style leaves that piece in the default
 * style. The title string is passed to WImage as its url.
 */
@Composable
fun CommunityItem(
    modifier: Modifier = Modifier,
    title: String = "",
    list: List<Pair<SpanStyle?, String>> = emptyList(),
    onClick: (() -> Unit)? = null,
) {
    // remember(onClick) keeps the same wrapper lambda across recompositions until onClick changes.
    // The wrapper calls onClick only when it is non-null.
    Column(
        modifier = modifier.clickableEx(onClick = remember(onClick) { { onClick?.invoke() } }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio(1.0f) makes the image as tall as the column is wide, so clip and border both
        // draw a full circle. errorImage is what WImage falls back to.
        WImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0f)
                .clip(CircleShape)
                .border(
                    1.dp,
                    EvleraColors.border,
                    CircleShape
                ),
            url = title,
            errorImage = ImageUtil.getEmptyDrawableNoLogo(),
            imageSize = "s182",
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // For example, the pairs (null, "B") and (bold, "TS") give "B" in the default style
        // followed by bold "TS". An empty list gives empty text.
        val annotatedString = buildAnnotatedString {
            list.forEach {
                if (it.first != null) {
                    withStyle(style = it.first!!) {
                        append(it.second)
                    }
                } else {
                    append(it.second)
                }

            }
        }
        // The fixed 34.dp height keeps tiles in a row the same height whether the caption takes
        // one line or two. Text past two lines is cut off.
        Text(
            text = annotatedString,
            modifier = Modifier
                .fillMaxWidth()
                .height(34.dp),
            color = EvleraColors.textPrimary,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = typography.w400S12L14Style,
        )
    }
}

/**
 * onClick here goes only to the button. The inner CommunityItem gets none, so tapping the image or
 * caption calls nothing.
 */
@Composable
fun CommunityJoinItem(
    modifier: Modifier = Modifier,
    title: String = "",
    list: List<Pair<SpanStyle?, String>> = emptyList(),
    joined: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CommunityItem(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            title = title,
            list = list,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // joined only picks the style and label: a gradient button with the community_joined
        // string when true, otherwise a bordered button with community_join. Both buttons are
        // 77×30 dp and wrap onClick the same way.
        if (joined)
            WDSButton.GradientButton(
                modifier = Modifier
                    .width(77.dp)
                    .height(30.dp),
                text = stringResource(R.string.community_joined),
                color = EvleraColors.primary,
                style = typography.buttonTextStyle,
                isLoading = false,
                borderColor = EvleraColors.primary,
                onClick = remember(onClick) { { onClick?.invoke() } }
            )
        else
            WDSButton.SolidColorBorderButton(
                modifier = Modifier
                    .width(77.dp)
                    .height(30.dp),
                text = stringResource(R.string.community_join),
                style = typography.buttonTextStyle,
                isLoading = false,
                onClick = remember(onClick) { { onClick?.invoke() } }
            )
    }
}
