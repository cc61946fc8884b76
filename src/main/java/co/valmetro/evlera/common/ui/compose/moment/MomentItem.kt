/*
 * Draws one artist's moment card and a shimmering placeholder with the same layout. MomentItem
 * takes the thumbnail from the member's latest moment unless the status is EMPTY. It stacks a
 * dimmed image, an optional legacy text tag and a bottom column with avatar and name inside a
 * clickable 100dp-wide box. MomentItemSkeleton uses the same sizes (a 100x140 image area over a
 * 38dp strip, and a 54dp avatar), with skeleton effects in place of content.
 */
package co.valmetro.evlera.common.ui.compose.moment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.community.community.artist.LegacyMomentTag
import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.common.ui.compose.extension.wClickable as customClickable
import co.valmetro.evlera.common.ui.compose.extension.parseColor
import co.valmetro.evlera.common.ui.compose.extension.skeletonEffect
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.compose.wds.WDSProfile
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import json.adapters.MoshiUtil

/**
 * A null status is not EMPTY, so it gets a thumbnail and the dim overlay, the same as any
 * non-EMPTY status. The click callback receives the same artistMember that was passed in.
 */
@Composable
fun MomentItem(
    artistMember: ArtistMember,
    status: WDSProfile.MomentStatus? = WDSProfile.MomentStatus.EMPTY,
    onClick: (moduleMessageMember: ArtistMember) -> Unit
) {

    // The URL is "" when the status is EMPTY, when there is no latest moment or thumbnail list, or
    // when the list is empty. Otherwise it is the first thumbnail's url. For example, two
    // thumbnails with status non-EMPTY give the first one's url.
    val thumbnailUrl = when {
        status != WDSProfile.MomentStatus.EMPTY -> artistMember.artistLatestMoment?.summary?.thumbnails?.let { thumbnails ->
            if (thumbnails.isNotEmpty()) {
                thumbnails.first().url
            } else {
                ""
            }
        } ?: ""
        else -> ""
    }

    // No height is set, so the card is as tall as its content. That is the 140dp image plus 38dp
    // of bottom padding, 178dp, unless the bottom column is taller.
    Box(modifier = Modifier
        .width(100.dp)
        .customClickable { onClick(artistMember) }) {

        // The 38dp bottom padding makes room below the image. The avatar and name column, aligned
        // BottomCenter, sits in this strip and may reach up over the image.
        Box(
            modifier = Modifier
                .padding(bottom = 38.dp)
                .size(100.dp, 140.dp)
        ) {

            // The image and the overlay below use the same 14dp rounded clip, so the dim layer
            // matches the thumbnail's corners.
            WImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(14.dp)),
                url = thumbnailUrl,
                placeholder = null,
                fallback = ImageUtil.getEmptyDrawableForMoment(),
                size = "s110",
            )

            // The dim layer is drawn only when the status is not EMPTY. This is the same test that
            // selects a real thumbnail URL.
            if (status != WDSProfile.MomentStatus.EMPTY) {
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(14.dp))
                        .background(EvleraColors.getDimColor())
                )
            }
        }

        // Legacy moments carry their text tag as JSON; a parse failure shows no text
        if (artistMember.artistLatestMoment?.postType == PostType.MOMENT_W1) {
            // runCatching turns any thrown error into null, and null shows no tag. This covers bad
            // JSON, a failed color parse, and first() on an empty texts list. A missing background
            // color falls back to fully transparent "#00000000". The text color has no fallback.
            val legacyTagColors = runCatching {
                artistMember.artistLatestMoment
                    ?.extension
                    ?.momentW1
                    ?.momentAsJson
                    ?.let { momentAsJson ->
                        MoshiUtil.DEFAULT
                            .adapter(LegacyMomentTag::class.java)
                            .fromJson(momentAsJson)
                            ?.texts
                            ?.first()
                            ?.let { textTag ->
                                val backgroundColor = textTag.backgroundColor ?: "#00000000"
                                // The pair is ordered (background, text) to match the
                                // destructuring at the let below.
                                Color.parseColor(backgroundColor) to Color.parseColor(textTag.color)
                            }
                    }
            }.getOrNull()
            // This box is the same 100x140 size as the image box and sits at the top of the card,
            // so the tag is centered over the thumbnail. The body falls back to "" and is clipped
            // to three lines.
            legacyTagColors?.let { (backgroundColor, textColor) ->
                Box(
                    modifier = Modifier
                        .size(100.dp, 140.dp),
                    contentAlignment = Alignment.Center
                ) {
                    val body = artistMember.artistLatestMoment?.extension?.momentW1?.body ?: ""
                    Text(
                        text = body,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(backgroundColor)
                            .padding(6.dp),
                        color = textColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Clip,
                        maxLines = 3,
                        style = typography.detail4Style
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // membershipOnly is false when there is no latest moment. The status passes through
            // unchanged, including null.
            WDSProfile.profileForMoment(
                url = artistMember.artistOfficialProfile.officialImageUrl,
                modifier = Modifier
                    .size(54.dp),
                size = "s110",
                membershipOnly = artistMember.artistLatestMoment?.membershipOnly  ?: false,
                status = status,
                birthday = artistMember.artistOfficialProfile.birthday.bday
            )

            Spacer(modifier = Modifier.height(3.dp))

            // Long official names stay on one line and end in an ellipsis.
            Text(
                text = artistMember.artistOfficialProfile.officialName,
                color = EvleraColors.getWhite(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.detail3Style
            )
        }
    }
}

/**
 * This skeleton has no inputs and no click handling.
 */
@Composable
fun MomentItemSkeleton() {
    Box(
        modifier = Modifier
            .width(100.dp)
    ) {

        // The 38dp bottom padding reproduces MomentItem's height, with the 100x140 rounded shimmer
        // block in place of the thumbnail.
        Box(
            modifier = Modifier
                .padding(bottom = 38.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(100.dp, 140.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .skeletonEffect()
            )
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A 54dp circle in the skeleton color holds a 46dp shimmer circle, which leaves a 4dp
            // ring on each side.
            Box(
                modifier = Modifier
                    .size(54.dp)
                    .clip(CircleShape)
                    .background(EvleraColors.getSkeleton()),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .clip(CircleShape)
                        .skeletonEffect()
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // A 56x12 rounded bar stands in for the name text.
            Box(
                modifier = Modifier
                    .size(56.dp, 12.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .skeletonEffect()
            )
        }
    }
}
