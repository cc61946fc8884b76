/*
 * Draws a profile name on a single line, followed by an optional badge icon. The first overload
 * turns a ProfileBadgeType into a WDrawableRight, or null for no badge, and hands it to the second
 * overload. The second overload builds a Row with the ellipsized name and, when a badge is
 * present, a spacer and the badge image. The two previews show the type-based call and a directly
 * supplied badge.
 */
package co.valmetro.evlera.common.ui.compose.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.evlera.base.model.community.member.ProfileBadgeType
import co.valmetro.evlera.common.ui.R2
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

@Composable
fun WProfileNameBadge(
    modifier: Modifier = Modifier,
    profileName: String,
    textStyle: TextStyle,
    color: Color = EvleraColors.profileNameText(),
    badgeType: ProfileBadgeType,
    badgeSize: Dp = 5.dp,
) {
    // NONE maps to null, so the second overload draws only the name.
    val badge = when (badgeType) {
        ProfileBadgeType.NONE -> {
            null
        }
        ProfileBadgeType.OFFICIAL -> {
            WDrawableRight(R2.Drawables.ic_official_badge, badgeSize)
        }
        ProfileBadgeType.MEMBERSHIP -> {
            // Unlike OFFICIAL, the membership badge ignores badgeSize and always passes 0.dp.
            WDrawableRight(R2.Drawables.ic_membership_badge, 0.dp)
        }
    }

    WProfileNameBadge(modifier, profileName, textStyle, color, badge)
}

@Composable
fun WProfileNameBadge(
    modifier: Modifier = Modifier,
    profileName: String,
    textStyle: TextStyle,
    color: Color = EvleraColors.profileNameText(),
    badge: WDrawableRight? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = profileName,
            modifier = Modifier.wrapContentSize().weight(1f, false),
            color = color,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            style = textStyle,
        )
        badge?.let {
            // The badge's width value sets the gap before the icon, and the icon itself keeps its
            // intrinsic size.
            Spacer(modifier = Modifier.width(it.width))
            Image(
                painter = painterResource(id = it.iconRes),
                contentDescription = null,
                modifier = Modifier.wrapContentSize(),
            )
        }
    }
}

/**
 * Uses the type-based overload, so the badge gets the default 5.dp badgeSize.
 */
@Preview
@Composable
fun WProfileNameBadgePreview() {
    WProfileNameBadge(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .wrapContentSize(),
        profileName = "ColdPlay",
        textStyle = evleraTypography().profileNameText,
        badgeType = ProfileBadgeType.OFFICIAL,
    )
}

/**
 * Passes a WDrawableRight directly with 2.dp, giving a narrower gap than the default.
 */
@Preview
@Composable
fun WProfileNameBadgeSpacerPreview() {
    WProfileNameBadge(
        modifier = Modifier
            .wrapContentSize(),
        profileName = "ColdPlay",
        textStyle = evleraTypography().profileNameText,
        badge = WDrawableRight(R2.Drawables.ic_official_badge, 2.dp),
    )
}
