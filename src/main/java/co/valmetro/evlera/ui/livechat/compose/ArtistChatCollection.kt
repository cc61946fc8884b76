/*
 * Renders a clickable row with up to three overlapping artist avatars, a chat count whose number
 * is highlighted, and a trailing icon. ArtistChatCollection builds the label and picks a
 * pill-shaped or a bare look from isSelected. It then hands the avatar stack to ArtistProfiles,
 * which places the images in a Box at fixed offsets and clips every avatar but the last to a path
 * shape.
 */
package co.valmetro.evlera.ui.livechat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R2
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickable
import co.valmetro.evlera.common.ui.compose.image.PathDataShape
import co.valmetro.evlera.common.ui.compose.wds.WDSProfile
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

@Composable
fun ArtistChatCollection(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    artistProfileUrls: List<String>,
    count: Long,
    onClick: () -> Unit = {},
) {
    // Only the number gets the highlight color, and the suffix falls back to the Text's
    // collectionTextColor; for count 12 the label is "12" highlighted followed by the resource
    // suffix.
    val text = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = EvleraColors.countHighlightColor(),
            ),
        ) {
            append(count.toString())
        }

        append(stringResource(R2.StringKeys.artistChatCountSuffix))
    }

    // Both branches keep the click handler. Only the selected branch fixes the height at 34dp and
    // adds a background whose 100dp corner radius exceeds half that height, so the ends are fully
    // round.
    Row(
        modifier = if (isSelected) {
            modifier
                .height(34.dp)
                .background(EvleraColors.selectedBackgroundColor(), RoundedCornerShape(100.dp))
                .clickable { onClick() }
        } else {
            modifier.clickable { onClick() }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 10dp inner padding applies only when selected, keeping content off the rounded ends.
        Row(
            Modifier.padding(horizontal = if (isSelected) 10.dp else 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With an empty list ArtistProfiles draws nothing, yet the 8dp spacer still comes
            // before the text.
            ArtistProfiles(artistProfileUrls)
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                modifier = Modifier.padding(bottom = 1.dp),
                text = text,
                style = typography().collectionText,
                color = EvleraColors.collectionTextColor(),
            )
            Spacer(modifier = Modifier.width(6.dp))
            Image(
                painter = painterResource(id = R2.Drawables.artistChatCollectionIcon),
                contentDescription = null,
            )
        }
    }
}

@Composable
fun ArtistProfiles(profileImageUrls: List<String>) {
    if (profileImageUrls.isNotEmpty()) {
        val size = 22.dp
        val margin = 17.dp

        // Only the first three URLs are shown, and the rest are dropped.
        val filteredProfileImageUrls = profileImageUrls.take(3)

        // Avatars are 22dp and each starts 17dp after the previous, so neighbours overlap by 5dp;
        // three URLs give a width of 22 + 17*2 = 56dp, and one gives 22dp.
        val totalWidth = size + margin * (filteredProfileImageUrls.size - 1)
        Box(
            modifier = Modifier.size(width = totalWidth, height = size),
        ) {
            // The Box draws later children above earlier ones, so each avatar covers part of the
            // one before it.
            filteredProfileImageUrls.forEachIndexed { index, profileImageUrl ->
                val isTail = index < filteredProfileImageUrls.size - 1
                if (index < 3) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // X 위치
                        val x = (margin) * (index)
                        // Each image is shifted right by index times 17dp, giving offsets of 0, 17
                        // and 34dp.
                        Spacer(modifier = Modifier.width(x))

                        // isTail is true for every image except the last, so earlier images get
                        // the path shape while the last, drawn on top, stays a full circle.
                        val shape = if (isTail) {
                            PathDataShape(
                                pathData = "M18.088,2.588C16.174,0.973 13.7,0 11,0C4.925,0 0,4.925 0,11C0,17.075 4.925,22 11,22C13.7,22 16.174,21.027 18.088,19.412C16.162,17.145 15,14.208 15,11C15,7.792 16.162,4.855 18.088,2.588Z",
                                scaleX = 22f,
                                scaleY = 22f,
                            )
                        } else {
                            CircleShape
                        }

                        WDSProfile.profileImage(
                            modifier = Modifier.size(size).clip(shape),
                            imageUrl = profileImageUrl,
                            size = "s46"
                        )
                    }
                }
            }
        }
    }
}
