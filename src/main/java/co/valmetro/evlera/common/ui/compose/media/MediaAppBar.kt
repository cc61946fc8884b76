/*
 * Builds the media screen's top bar in two layouts. A flag picks one of them: a design-system
 * left-title bar with back, full-screen and share slots, or a fixed-height row with a close button
 * at the start, a badge in the centre and a share button at the end. Callers pass in the click
 * handlers, and the bar holds no state of its own. Two previews render one layout each. A separate
 * icon swaps between expand and contract images and reports the flipped state.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.wClickable as throttledClickable
import co.valmetro.evlera.common.ui.compose.wds.WDSNavigation
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Fixed height of the badge layout only; the other layout gets its height from the design-system
 * bar.
 */
val AppBarHeight = 56.dp

/**
 * When visible is true, the YouTube-style bar is shown and type is ignored. When it is false, the
 * badge bar is shown and the full-screen and popup handlers are not passed on.
 */
@Composable
fun MediaAppBar(
    modifier: Modifier = Modifier,
    type: UiBadgeType = UiBadgeType.NONE,
    visible: Boolean = false,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onFullScreen: () -> Unit,
    onPopupPlayer : () -> Unit
) {
    // The else branch reaches the private overload, not this function, because it leaves out
    // onFullScreen and onPopupPlayer, which only this public version requires.
    when {
        visible -> YoutubeAppBar(
            modifier = modifier,
            onBack = onBack,
            onFullScreen = onFullScreen,
            onShare = onShare,
            onPopupPlayer = onPopupPlayer
        )
        else -> MediaAppBar(modifier = modifier, type = type, onBack = onBack, onShare = onShare)
    }
}

/**
 * All three children sit in one Box aligned start, centre and end, so the badge stays centred
 * whatever the button widths are.
 */
@Composable
private fun MediaAppBar(
    modifier: Modifier = Modifier,
    type: UiBadgeType = UiBadgeType.NONE,
    onBack: () -> Unit,
    onShare: () -> Unit,
) {
    Box(
        modifier = modifier
            .height(AppBarHeight)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The size comes after the click modifier, so the whole 44 by 42 dp area responds to taps,
        // not just the close icon inside it.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .throttledClickable {
                    onBack()
                }
                .size(44.dp, 42.dp),
            contentAlignment = Alignment.Center,
        ) {
            WDSNavigation.closeIcon(true)
        }

        Badge(
            modifier = Modifier
                .align(Alignment.Center),
            badgeType = type,
        )

        // The share button is inset 6 dp from the end, while the close button sits flush at the
        // start.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 6.dp)
                .throttledClickable {
                    onShare()
                }
                .size(44.dp, 42.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                painter = painterResource(R.drawable.media_common_btn_share_24_px),
                contentDescription = null
            )
        }
    }
}

/**
 * Back goes in the leading slot, full-screen in the trailing slot and share in the action slot of
 * the design-system bar.
 */
@Composable
fun YoutubeAppBar(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onFullScreen: () -> Unit,
    onShare: () -> Unit,
    onPopupPlayer: () -> Unit,
) {
    WDSNavigation.leftTitleAppBar(
        modifier = modifier,
        leading = WDSNavigation.ActionSlot(
            content = {
                Image(
                    painter = painterResource(R.drawable.media_common_btn_back_daynight_24_px),
                    contentDescription = null
                )
            },
            action = onBack
        ),
        trailing = WDSNavigation.ActionSlot(
            content = {
                Image(
                    painter = painterResource(R.drawable.media_common_ic_contractfullscreen_24),
                    contentDescription = null
                )
            },
            action = onFullScreen
        ),
        action = WDSNavigation.ActionSlot(
            content = {
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.media_common_btn_share_24_px),
                    contentDescription = null
                )
            },
            action = onShare
        )
    )
}

@Preview
@Composable
fun PreviewYoutubeAppBar() {
    Surface(color = EvleraColors.background) {
        YoutubeAppBar(
            modifier = Modifier.fillMaxWidth(),
            onBack = {},
            onShare = {},
            onFullScreen = {},
            onPopupPlayer = {},
        )
    }
}

/**
 * Calls the private overload with the LIVE badge to render the badge layout.
 */
@Preview
@Composable
fun PreviewLiveAppBar() {
    Surface(color = EvleraColors.background) {
        MediaAppBar(
            modifier = Modifier.fillMaxWidth(),
            type = UiBadgeType.LIVE,
            onBack = {},
            onShare = {},
        )
    }
}

/**
 * isExpanded comes from the caller, and a click reports its negation, so true gives
 * onClicked(false). The caller must pass the new value back for the icon to change.
 */
@Composable
fun ResizeComponent(
    modifier: Modifier = Modifier,
    isExpanded: Boolean = true,
    onClicked: (Boolean) -> Unit
) {
    Image(
        modifier = modifier
            .clickable { onClicked(!isExpanded) },
        painter = painterResource(
            if (isExpanded) {
                // Expanded shows the contract icon, and collapsed shows the full-screen icon.
                R.drawable.media_common_ic_contractfullscreen_24
            } else {
                R.drawable.media_common_btn_fullscreen_24_px
            }
        ),
        contentDescription = null
    )
}
