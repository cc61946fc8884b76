/*
 * Draws a live post's author thumbnail as a focusable 75 dp circle for TV, which grows with an
 * animated scale and swaps its image for a focus overlay when focused. One remembered focus flag,
 * set in onFocusChanged, drives the scale, the border choice and which layers are drawn. Callers
 * receive the FocusRequester through onFocusRequester so they can move focus here, and onItemFocus
 * runs each time focus is gained. A paid-product badge is drawn at the top end when PostBadgeIcons
 * supplies one.
 */
package co.valmetro.tv.evlera.media

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.valmetro.tv.evlera.ui.WTvResources
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getAuthorThumbnailUrl
import co.valmetro.evlera.base.model.community.post.hasNoRightForPaidProduct
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isUpcoming
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.compose.media.PostBadgeIcons
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvLivePostThumbnail(
    modifier: Modifier = Modifier,
    post: Post,
    typeQuery: String = "s182",
    emptyDrawable: Drawable? = ImageUtil.emptyDrawableNoLogo,
    onFocusRequester: (FocusRequester) -> Unit = {},
    onItemFocus: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Runs on every recomposition with the same remembered requester, so the callback must
    // tolerate repeated calls.
    onFocusRequester(focusRequester)

    var isFocused by remember { mutableStateOf(false) }

    // Animates between 1 and 1.213 on each focus change; for example, the 75 dp circle draws at
    // about 91 dp when fully focused, and because scale only affects drawing, neighbours do not
    // move.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.213f else 1f,
        label = "",
    )

    Box(
        modifier = Modifier
            .wrapContentSize()
            .scale(scale),
        contentAlignment = Alignment.TopEnd,
    ) {
        var focusModifier = Modifier
            .size(75.dp)
            .clip(CircleShape)
            .background(EvleraColors.thumbnailBackground)
            .onFocusChanged {
                isFocused = it.isFocused
                if (isFocused) {
                    onItemFocus()
                }
            }
            .focusRequester(focusRequester)

        // custom border
        focusModifier = when {
            // Focus takes priority, so a focused membership-only post shows the focus border
            // instead of the gradient.
            isFocused -> focusModifier.border(2.dp, EvleraColors.focusBorder, CircleShape)
            // An infinite end offset makes the gradient run diagonally from the top-left corner
            // across the full bounds.
            post.isMembershipOnly -> focusModifier.border(
                2.dp,
                Brush.linearGradient(EvleraColors.membershipGradient, start = Offset.Zero, end = Offset.Infinite),
                CircleShape,
            )
            else -> focusModifier
        }

        Box(modifier = focusModifier.then(modifier)) {
            // The author image is dropped while focused, leaving the focus drawable to fill the
            // circle.
            if (!isFocused) {
                WImage(
                    modifier = Modifier.fillMaxSize(),
                    contentUrl = post.getAuthorThumbnailUrl(),
                    imageType = typeQuery,
                    drawable = emptyDrawable,
                    contentScale = ContentScale.Fit,
                    crossfade = false,
                )
            }

            // Drawn after the image and before the focus overlay, so the dim layer sits between
            // them and stays under the overlay when focused.
            if (post.isUpcoming) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(EvleraColors.dimOverlay)
                )
            }

            // focused overlay, a different one when the paid product can't be accessed
            if (isFocused) {
                Image(
                    painter = painterResource(
                        if (post.hasNoRightForPaidProduct()) {
                            WTvResources.drawable.thumbnail_focus_locked
                        } else {
                            WTvResources.drawable.thumbnail_focus
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        // badge
        PostBadgeIcons.paidProductBadge(post)?.let {
            // Placed in the outer Box with TopEnd alignment, so the 20 dp badge overlaps the
            // circle's top-right corner and scales with it on focus.
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
