/*
 * Renders tappable thumbnails for a product or a community post. Each is a centered Box that
 * stacks a media image and then a badge, so the badge draws above the image. The product variant
 * always shows a still image and is clickable only when a handler is given. The post variant is
 * always clickable, keeps a fixed aspect ratio and decides from the post whether the image is
 * shown as playable video.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.evlera.base.model.MockEx
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.community.post.videoDuration
import co.valmetro.evlera.base.model.community.post.videoThumbnailUrl
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.thumbnailUrl
import co.valmetro.evlera.common.ui.compose.extension.singleClickable
import co.valmetro.evlera.common.ui.compose.image.ImageUtil

/**
 * Shows the product's thumbnail as a non-video, unselected image and overlays the product's badge.
 * The drawable is used as the image placeholder.
 */
@Composable
fun MediaProductThumbnail(
    product: Product,
    drawable: Drawable? = null,
    imageType: String,
    onClick: ((Product) -> Unit)? = null
) {
    // Fills the parent and attaches the click handler only when onClick is non-null, so a null
    // handler leaves the thumbnail inert.
    val clickModifier = Modifier
        .fillMaxSize()
        .let { fillModifier ->
            if (onClick != null) {
                fillModifier.singleClickable {
                    onClick(product)
                }
            } else {
                fillModifier
            }
        }

    Box(modifier = clickModifier, contentAlignment = Alignment.Center) {
        ImageMediaEndBottom(
            imageUrl = product.thumbnailUrl,
            isVideo = false,
            selected = false,
            placeholder = drawable,
            imageType = imageType,
        )

        ProductMediaBadge(product)
    }
}

@Composable
fun MediaPostThumbnail(
    modifier: Modifier = Modifier,
    badgeModifier: Modifier = Modifier,
    aspectRatio: Float = 1.7977529F,
    post: Post,
    cornerRadius: Float = 0F,
    selectable: Boolean = false,
    selected: Boolean = false,
    imageType: String = "f672_376_ar",
    drawable: Drawable? = ImageUtil.defaultPlaceholder(),
    showDuration: Boolean = true,
    showBadge: Boolean = true,
    onClick: (Post) -> Unit = {}
) {
    // Caller modifiers come first, then the width fill and the aspect ratio, so the height follows
    // the width. At 360 dp wide with the default ratio, the box is about 200 dp tall.
    val clickModifier = modifier
        .fillMaxWidth()
        .aspectRatio(aspectRatio)
        .singleClickable {
            onClick.invoke(post)
        }

    Box(
        modifier = clickModifier,
        contentAlignment = Alignment.Center
    ) {
        // If the extension, the video or the encoding status is null, the comparison with false
        // fails and the post is drawn as a still image.
        PostMediaEndBottom(
            Modifier.fillMaxSize(),
            post,
            post.videoThumbnailUrl,
            // Only finished, non-live videos are shown as playable video
            (post.postType == PostType.VIDEO || post.postType == PostType.YOUTUBE) &&
                !post.isLive() &&
                post.extension?.video?.encodingStatus?.isEncoding() == false,
            post.videoDuration,
            cornerRadius,
            selected,
            drawable,
            imageType,
            showDuration,
            selectable
        )

        // The badge takes its own modifier, separate from the thumbnail's sizing and click
        // handling.
        if (showBadge) {
            PostMediaBadge(badgeModifier, post)
        }
    }
}

@Preview
@Composable
private fun MediaThumbnailPreview() {
    MediaPostThumbnail(post = MockEx.postMock())
}
