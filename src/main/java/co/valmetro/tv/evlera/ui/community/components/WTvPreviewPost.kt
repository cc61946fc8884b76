/*
 * Shows the preview area of a TV community screen: with no selected post it draws the current
 * community's artist background, otherwise it auto-plays the selected post's video. The public
 * composable collects four view-model flows with lifecycle awareness and hands the plain values to
 * a private stateless overload, which the previews also call directly with fixed data. While the
 * overlay is visible, the background slides down and is inset with rounded top corners.
 */
package co.valmetro.tv.evlera.ui.community.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.valmetro.tv.evlera.community.WTvArtistBackground
import co.valmetro.tv.evlera.media.WTvAutoPlayVideo
import co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvPreviewPost(
    viewModel: WTvCommunityViewModel = hiltViewModel(),
) {
    val showOverlay by viewModel.overlayVisibleFlow.collectAsStateWithLifecycle()
    val postDetail by viewModel.selectedPostFlow.collectAsStateWithLifecycle()
    val communities by viewModel.communityListFlow.collectAsStateWithLifecycle()
    val communityIndex by viewModel.pageIndexFlow.collectAsStateWithLifecycle()

    // Passing plain values keeps the inner overload free of the view model, so previews can render
    // it without Hilt.
    WTvPreviewPost(
        postDetail = postDetail,
        showOverlay = showOverlay,
        communities = communities,
        communityIndex = communityIndex,
    )
}

@Composable
private fun WTvPreviewPost(
    postDetail: Post,
    showOverlay: Boolean,
    communities: List<Community>,
    communityIndex: Int,
) {
    // A post equal to a default-constructed Post() is treated as "nothing selected", so the
    // background is shown instead of video.
    if (postDetail == Post()) {
        // IntOffset takes pixels, so 131.dp is converted with toPx and truncated; hiding the
        // overlay animates back to 0.
        val offsetY by animateIntAsState(
            targetValue = if (showOverlay) 131.dp.toPx.toInt() else 0,
            animationSpec = tween(easing = FastOutSlowInEasing),
            label = "",
        )

        // Uses the same tween and easing as the offset so the slide and the side inset move
        // together.
        val padding by animateDpAsState(
            targetValue = if (showOverlay) 45.dp else 0.dp,
            animationSpec = tween(easing = FastOutSlowInEasing),
            label = "",
        )

        // getOrNull guards the page index: with three communities, index 3 falls back to a default
        // Community() instead of throwing. The rounded top clip is only applied while the overlay
        // is showing.
        WTvArtistBackground(
            modifier = Modifier
                .offset { IntOffset(0, offsetY) }
                .padding(start = padding, end = padding)
                .conditional(showOverlay, ifTrue = {
                    clip(
                        shape = RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp
                        )
                    )
                }),
            community = communities.getOrNull(communityIndex) ?: Community(),
            color = EvleraColors.background,
        )
    } else {
        WTvAutoPlayVideo(
            post = postDetail,
        )
    }
}

/**
 * Both previews pass Post(), so both render the background branch at index 1; this one has the
 * overlay hidden.
 */
@Composable
@Preview(device = "spec:shape=Normal,width=1920,height=1080,unit=dp,dpi=420")
private fun WTvPreviewEmptyPostReview() {
    WTvPreviewPost(
        postDetail = Post(),
        showOverlay = false,
        communities = listOf(
            Community(),
            Community(),
            Community(),
        ),
        communityIndex = 1,
    )
}

/**
 * Same data as the empty preview but with the overlay shown, so the offset, inset and rounded clip
 * appear.
 */
@Composable
@Preview(device = "spec:shape=Normal,width=1920,height=1080,unit=dp,dpi=420")
private fun WTvPreviewPostReview() {
    WTvPreviewPost(
        postDetail = Post(),
        showOverlay = true,
        communities = listOf(
            Community(),
            Community(),
            Community(),
        ),
        communityIndex = 1,
    )
}
