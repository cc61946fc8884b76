/*
 * Draws a tappable preview card for a link snippet: an optional square thumbnail beside a column
 * of title, description and domain, inside a bordered row of fixed height. A tap anywhere on the
 * card hands the same Snippet back to onSnippetClicked. SnippetType only changes which corners are
 * rounded. The three previews render the card with and without a thumbnail and with short and long
 * descriptions.
 */
package co.valmetro.evlera.common.ui.compose.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.community.post.SnippetImage
import co.valmetro.evlera.common.ui.compose.extension.wClickable as customClickable
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

/**
 * The caller's modifier goes on the outer Box, so size or padding passed in affects the whole
 * card, click area included.
 */
@Composable
fun WContentSnippet(
    modifier: Modifier = Modifier,
    snippet: Snippet,
    radius: Dp = 14.dp,
    type: SnippetType = SnippetType.TYPE_FEED,
    onSnippetClicked: (Snippet) -> Unit
) {
    val snippetTitle = snippet.title
    // A null image and an image whose url is null both become an empty string, which is what later
    // hides the thumbnail.
    val snippetImage = snippet.image?.url.orEmpty()
    val snippetDescription = snippet.description.orEmpty()
    val snippetDomain = snippet.domain
    // The click handler sits on the outer Box rather than on any child, so taps on the thumbnail,
    // the text or the empty space all count.
    Box(modifier = modifier
        .customClickable {
            onSnippetClicked(snippet)
        }) {
        // The height is fixed at 106dp whatever the text length. The border and the clip must use
        // the same shape. Applying the clip after the border keeps the background and the
        // thumbnail inside the rounded outline.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(106.dp)
            .border(
                border = BorderStroke(1.dp, EvleraColors.EvleraGray),
                shape = if (type == SnippetType.TYPE_ARTIST)
                    RoundedCornerShape(
                        bottomEnd = radius,
                        bottomStart = radius
                    )
                else
                    RoundedCornerShape(radius),
            )
            // artist snippets round only the bottom corners, others all corners
            .clip(
                if (type == SnippetType.TYPE_ARTIST)
                    RoundedCornerShape(
                        bottomEnd = radius,
                        bottomStart = radius
                    )
                else
                    RoundedCornerShape(radius)
            )
            .background(color = EvleraColors.EvleraBackground)
        ) {
            // With an empty url no image is drawn at all, so the text column starts at the card's
            // left edge rather than leaving a gap.
            if (snippetImage.isNotEmpty()) {
                // Filling the 106dp height with a 1:1 aspect ratio gives a 106dp square thumbnail.
                WImage(
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f),
                    imageUrl = snippetImage,
                    placeholderImage = ImageUtil.getEmptyDrawableNoLogo(),
                    imageType = "s230"
                )
            }
            Column(modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp)) {

                // The title gets a second line only when there is no description. For example, a
                // description of "" gives maxLines 2, while "Everyone, please vote! " gives
                // maxLines 1.
                Text(text = snippetTitle,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = if (snippetDescription.isNotEmpty()) 1 else 2,
                    style = evleraTypography().WLightPrimaryPre
                )

                Spacer(modifier = Modifier.height(3.dp))
                // The description is capped at two lines with an ellipsis, so together with the
                // one-line title it stays within the fixed card height.
                Text(text = snippet.description,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = evleraTypography().WLightTertiaryR,
                    color = EvleraColors.EvleraSecondaryText
                )

                Spacer(modifier = Modifier.height(4.dp))
                // The domain is kept to one ellipsized line at the bottom of the text column.
                Text(text = snippetDomain,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = evleraTypography().WLightTertiary,
                    color = EvleraColors.EvleraSecondaryText
                )
            }
        }
    }
}

@Preview
@Composable
private fun WContentSnippetImagePreview() {
    // Covers a card with a thumbnail and a description long enough to be cut off with an ellipsis.
    WContentSnippet(snippet = Snippet(title = "hello", description = "Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the w", domain = "youtube.com", image = SnippetImage(url = "www.naver.com")), onSnippetClicked = {})
}

@Preview
@Composable
private fun WContentSnippetOneLinePreview() {
    // Covers a card with no image and a short description that fits on one line.
    WContentSnippet(snippet = Snippet(title = "hello", description = "Everyone, please vote! ", domain = "youtube.com", url = "youtube.com"), onSnippetClicked = {})

}

@Preview
@Composable
private fun WContentSnippetTwoLinePreview() {
    // Covers a card with no image and a long description cut to two lines.
    WContentSnippet(snippet = Snippet(title = "hello", description = "Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the w", domain = "youtube.com", url = "youtube.com"), onSnippetClicked = {})

}
