/*
 * Draws one image in Compose from a drawable resource, a Drawable, or a remote or local file
 * loaded through Coil. An empty contentUrl paints resId or drawable directly. Otherwise an
 * ImageRequest is built, and the same images are used for its placeholder, error and fallback
 * states. Both paths pick resId first, then drawable, then ImageUtil.emptyDrawable. The resulting
 * painter goes to a single Image with no content description.
 */
@file:JvmName("ImageUtilKt")

package co.valmetro.evlera.common.ui.compose.image

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import java.io.File
import androidx.annotation.DrawableRes
import coil.transform.Transformation as ImageTransformation

@Composable
fun WImage(
    modifier: Modifier = Modifier,
    contentUrl: String,
    @DrawableRes
    resId: Int? = null,
    drawable: Drawable? = null,
    imageType: String,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    transformation: ImageTransformation? = null,
    localFile: Boolean = false,
    cacheEnabled: Boolean = true,
    crossfade: Boolean = true,
    fitOriginal: Boolean = true,
    alpha: Float = 1F,
    listener: ImageRequest.Listener? = null
) {
    val painter =
        if (contentUrl.isEmpty()) {
            // resId takes priority, so passing both resId and drawable shows only the resource;
            // drawable is used only when resId is null.
            when {
                resId != null -> painterResource(resId)

                drawable != null -> {
                    rememberDrawablePainter(drawable)
                }

                else -> rememberDrawablePainter(ImageUtil.emptyDrawable)
            }
        } else {
            // With localFile the string is treated as a file path, and imageType is ignored
            // because buildImageUrl is skipped.
            val data = if (localFile) {
                File(contentUrl)
            } else {
                ImageUtil.buildImageUrl(contentUrl, imageType)
            }
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(data).apply {
                    crossfade(crossfade)

                    listener?.let {
                        listener(it)
                    }

                    when {
                        // Using one image for all three states means loading, a failed load and
                        // null data all show the same picture.
                        resId != null -> {
                            placeholder(resId)
                            error(resId)
                            fallback(resId)
                        }

                        drawable != null -> {
                            placeholder(drawable)
                            error(drawable)
                            fallback(drawable)
                        }

                        else -> {
                            placeholder(ImageUtil.emptyDrawable)
                            error(ImageUtil.emptyDrawable)
                            fallback(ImageUtil.emptyDrawable)
                        }
                    }

                    // Size.ORIGINAL loads remote images at full resolution instead of scaling them
                    // to the layout size; local files keep Coil's default sizing.
                    if (fitOriginal && !localFile) {
                        size(Size.ORIGINAL)
                    }

                    transformation?.let {
                        transformations(it)
                    }
                }.build()

            // cacheEnabled only controls the memory cache; the video cache is always off for this
            // composable.
            rememberAsyncImagePainter(
                imageRequest,
                imageLoader = ImageUtil.getImageLoader(
                    LocalContext.current,
                    enableVideoCache = false, disableMemoryCache = !cacheEnabled
                )
            )
        }

    Image(
        modifier = modifier,
        painter = painter,
        // Without a URL the image keeps the default alignment
        alignment = if (contentUrl.isEmpty()) Alignment.Center else alignment,
        contentScale = contentScale,
        alpha = alpha,
        contentDescription = null,
    )
}
