/*
 * Draws small status badges for media items. The badge-type Badge maps each UiBadgeType to an icon
 * and a live flag, then passes them to the icon-based Badge. That Badge lays out a blinking dot
 * and the icon, or the icon alone. RedDot blinks by flipping a remembered flag inside a
 * LaunchedEffect keyed on that flag. RehearsalBadge draws the same kind of dot on top of its own
 * image.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.delay

@Composable
@UiComposable
fun Badge(
    modifier: Modifier = Modifier,
    badgeType: UiBadgeType,
) {
    // UPCOMING and LIVE use the same icon and differ only in whether the dot is shown. Any value
    // not matched here draws nothing.
    when (badgeType) {
        UiBadgeType.UPCOMING -> {
            Badge(
                modifier = modifier,
                isLive = false,
                iconRes = R.drawable.ic_badge_live_on_air,
            )
        }

        UiBadgeType.LIVE -> {
            Badge(
                modifier = modifier,
                isLive = true,
                iconRes = R.drawable.ic_badge_live_on_air,
            )
        }

        UiBadgeType.LOW_LATENCY -> {
            Badge(
                modifier = modifier,
                isLive = true,
                iconRes = R.drawable.badge_low_latency,
            )
        }

        UiBadgeType.LIVE_TO_VOD -> {
            Badge(
                modifier = modifier,
                isLive = false,
                iconRes = R.drawable.badge_live_to_vod,
            )
        }

        UiBadgeType.REHEARSAL -> {
            RehearsalBadge(modifier = modifier)
        }

        else -> {
            // do nothing
        }
    }
}

@Preview
@Composable
@UiComposable
fun PreviewBadge() {
    Surface(
        color = EvleraColors.backgroundColor(),
    ) {
    }
}

@Composable
@UiComposable
fun Badge(
    modifier: Modifier = Modifier,
    isLive: Boolean = false,
    @DrawableRes iconRes: Int,
    color: Color = EvleraColors.dotColor(),
) {
    // Live badges place the dot to the left of the icon, both vertically centered, with a 4 dp
    // gap. Other badges center the icon alone. wrapContentSize lets the badge take the size of its
    // content.
    if (isLive) {
        Row(
            modifier = modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
        ) {
            RedDot(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                color = color,
            )

            Image(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = 4.dp,
                    ),
                painter = painterResource(iconRes),
                contentDescription = null,
            )
        }
    } else {
        Box(
            modifier = modifier.wrapContentSize(),
        ) {
            Image(
                modifier = Modifier
                    .align(Alignment.Center),
                painter = painterResource(iconRes),
                contentDescription = null,
            )
        }
    }
}

@Composable
@UiComposable
fun RedDot(
    modifier: Modifier = Modifier,
    blinkDurationMillis: Long = 500,
    color: Color = EvleraColors.dotColor(),
) {
    // The flag is inverted: true paints the dot transparent, so the dot starts hidden and shows
    // its color only while the flag is false.
    var visible by remember { mutableStateOf(true) }

    Box(
        modifier = modifier
            .background(
                shape = CircleShape,
                color = if (visible) Color.Transparent else color,
            )
            .size(6.dp)
    )

    // Toggles the dot after each interval so that it blinks
    LaunchedEffect(visible) {
        // The effect is keyed on the flag, so each flip cancels this effect and starts a new one.
        // This makes a loop: with the default 500 ms, the dot is hidden from 0 to 500 ms, shown
        // from 500 to 1000 ms, and so on, one full cycle every 1000 ms.
        delay(blinkDurationMillis)
        visible = !visible
    }
}

@Composable
@UiComposable
fun RehearsalBadge(
    modifier: Modifier = Modifier,
) {
    // Box stacks its children from the top-start corner, so the dot is drawn over the image, 9 dp
    // in from the left and 12 dp down from the top. Because the dot is drawn last, it sits above
    // the image.
    Box(
        modifier = modifier,
    ) {
        Image(
            modifier = Modifier,
            painter = painterResource(R.drawable.badge_rehearsal),
            contentDescription = null,
        )

        RedDot(
            modifier = Modifier.padding(
                start = 9.dp,
                top = 12.dp,
            ),
            color = EvleraColors.rehearsalDotColor(),
        )
    }
}

@Preview
@Composable
@UiComposable
fun PreviewRehearsalBadge() {
    // Renders the rehearsal badge with the default modifier, including its blinking dot.
    RehearsalBadge()
}
