/*
 * Compose wrappers that host the legacy AutoPlayVideoView through AndroidView and fade a shutter
 * overlay in and out above it. Each overload keeps a remembered shutterVisible flag: the view's
 * shutter callback writes it, and onReset sets it to true before resetting the view, so a recycled
 * view starts covered. On each recomposition the update block pushes the current arguments to the
 * view, and setSelected is always the last call. A local AndroidView wrapper uses isDisposable to
 * choose between the reusable platform variant, with onReset and onRelease, and the plain one.
 */
package co.valmetro.evlera.common.ui.compose.autoplay

import android.content.Context
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView

/**
 * Debug overload that loads by postId. It overlays a thumbnail with a "shutter!!!" label while the
 * shutter is shown, and always draws a centered label with the id and the current flag.
 */
@Deprecated(message = "for test, 사용하지 마세요.")
@Composable
fun AutoPlayVideo(
    modifier: Modifier = Modifier,
    postId: String,
    thumbnailUrl: String,
    isSelected: Boolean,
    isDisposable: Boolean = true,
    imageType: String,
) {
    // Starts false, so the overlay stays hidden until the view's shutter callback or onReset
    // changes it.
    var shutterVisible by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(
            modifier = modifier,
            factory = { context ->
                AutoPlayVideoView(context).apply { setVideoScaleMode(3) }
            },
            isDisposable = isDisposable,
            onReset = { autoPlayVideoView ->
                shutterVisible = true
                autoPlayVideoView.reset()
            },
            update = { autoPlayVideoView ->
                autoPlayVideoView.setOnShutterChanged { shutterVisible = it }
                autoPlayVideoView.setVideo(postId)
                autoPlayVideoView.setSelected(isSelected)
            },
        )
        // The thumbnail and its label are both stacked inside the Box scope, so the text draws
        // over the image.
        AnimatedVisibility(visible = shutterVisible, enter = fadeIn(), exit = fadeOut()) {
            WImage(
                modifier = Modifier.fillMaxSize(),
                contentUrl = thumbnailUrl,
                imageType = imageType
            )
            Text(text = "shutter!!!", modifier = Modifier.fillMaxSize(), textAlign = TextAlign.Center)
        }
        // Declared after the overlay, so it draws on top of both the video and the shutter.
        Text(
            text = "[$postId] shutterVisible: $shutterVisible",
            modifier = Modifier.wrapContentSize().align(Alignment.Center),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Overload that selects a specific videoId within the post. Its scale mode is set once in the
 * factory, so later updates never change it.
 */
@Composable
fun AutoPlayVideo(
    modifier: Modifier = Modifier,
    post: Post,
    videoId: String,
    isSelected: Boolean,
    isShutterEnabled: Boolean = true,
    isAutoplayEnabled: Boolean = true,
    isDisposable: Boolean = true,
    shutterContent: @Composable () -> Unit
) {
    var shutterVisible by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(
            factory = { context -> AutoPlayVideoView(context).apply { setVideoScaleMode(1) } },
            modifier = modifier,
            isDisposable = isDisposable,
            onReset = { autoPlayVideoView ->
                shutterVisible = true
                autoPlayVideoView.reset()
            },
            update = { autoPlayVideoView ->
                if (isShutterEnabled) {
                    // The listener is registered again on each update; when isShutterEnabled is
                    // false, no callback from the view reaches shutterVisible.
                    autoPlayVideoView.setOnShutterChanged { shutterVisible = it }
                }
                autoPlayVideoView.setAutoplayEnable(isAutoplayEnabled)
                autoPlayVideoView.setVideoById(post, videoId)
                autoPlayVideoView.setSelected(isSelected)
            }
        )
        // fillMaxSize makes the caller's shutterContent cover the whole Box, whatever size the
        // video view has.
        AnimatedVisibility(
            visible = shutterVisible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            shutterContent()
        }
    }
}

/**
 * Overload whose scale mode can follow the video's orientation. It is the only one here that
 * passes hasPreview together with a scale mode chosen per call.
 */
@Composable
fun AutoPlayVideo(
    modifier: Modifier = Modifier,
    post: Post,
    isSelected: Boolean,
    hasPreview: Boolean = false,
    isShutterEnabled: Boolean = true,
    isAutoplayEnabled: Boolean = true,
    scaleMode: Int = 0,
    isOrientationScaled: Boolean = false,
    isDisposable: Boolean = true,
    imageType: String,
    shutterContent: @Composable () -> Unit
) {
    var shutterVisible by remember { mutableStateOf(false) }
    // Worked case: with isOrientationScaled true, a LANDSCAPE video gives 2, and a portrait video
    // or a missing extension or video gives 0. With it false, the scaleMode argument (default 0)
    // is passed through unchanged.
    val targetScaleMode = if (isOrientationScaled) {
        if (post.extension?.video?.screenOrientation == ScreenOrientation.LANDSCAPE) {
            2
        } else {
            0
        }
    } else {
        scaleMode
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The factory sets no scale mode; update applies targetScaleMode every time, so a reused
        // view picks up the value for the new post.
        AndroidView(
            factory = { context -> AutoPlayVideoView(context) },
            modifier = modifier,
            isDisposable = isDisposable,
            onReset = { autoPlayVideoView ->
                shutterVisible = true
                autoPlayVideoView.reset()
            },
            update = { autoPlayVideoView ->
                if (isShutterEnabled) {
                    autoPlayVideoView.setOnShutterChanged { shutterVisible = it }
                }
                // Autoplay is applied on every update, so a reused view follows the current flag.
                autoPlayVideoView.setAutoplayEnable(isAutoplayEnabled)
                autoPlayVideoView.setVideoScaleMode(targetScaleMode)
                autoPlayVideoView.setPostVideo(post, hasPreview)
                autoPlayVideoView.setSelected(isSelected)
            }
        )
        AnimatedVisibility(
            visible = shutterVisible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            shutterContent()
        }
    }
}

/**
 * Overload that clips the video and the shutter together to shape; by default this is a rectangle
 * with no corner radius.
 */
@Composable
fun AutoPlayVideo(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(0.dp),
    post: Post,
    isCropped: Boolean = false,
    hasPreview: Boolean = false,
    isSelected: Boolean,
    isShutterEnabled: Boolean = true,
    isAutoplayEnabled: Boolean = true,
    isDisposable: Boolean = true,
    shutterContent: @Composable () -> Unit
) {
    var shutterVisible by remember { mutableStateOf(false) }
    // The clip sits on the outer Box, so the AndroidView and the AnimatedVisibility overlay share
    // the same clipped bounds.
    Box(modifier = Modifier.fillMaxSize().clip(shape)) {
        AndroidView(
            factory = { context -> AutoPlayVideoView(context) },
            modifier = modifier,
            isDisposable = isDisposable,
            onReset = { autoPlayVideoView ->
                shutterVisible = true
                autoPlayVideoView.reset()
            },
            update = { autoPlayVideoView ->
                if (isShutterEnabled) {
                    autoPlayVideoView.setOnShutterChanged { shutterVisible = it }
                }
                autoPlayVideoView.setAutoplayEnable(isAutoplayEnabled)
                autoPlayVideoView.setVideoScaleMode(
                    if (isCropped) 2
                    else 0
                )
                autoPlayVideoView.setPostVideo(post, hasPreview)
                autoPlayVideoView.setSelected(isSelected)
            }
        )
        AnimatedVisibility(
            visible = shutterVisible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            shutterContent()
        }
    }
}


/**
 * Picks which platform AndroidView to call. When isDisposable is true, a null onReset or onRelease
 * becomes a no-op lambda.
 */
@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    isDisposable: Boolean = true,
    onReset: ((T) -> Unit)? = null,
    update: (T) -> Unit = {},
    onRelease: ((T) -> Unit)? = null
) {
    // Use onRelease and onReset on disposable case
    when {
        // Passing a non-null onReset lets Compose reuse the view, for example in lazy lists,
        // instead of discarding it. Callers here rely on that to reset the player and show the
        // shutter.
        isDisposable -> {
            AndroidView(factory = factory, modifier = modifier, onReset = onReset ?: {}, onRelease = onRelease ?: {}, update = update)
        }
        else -> {
            // In this branch any onReset or onRelease the caller supplies is dropped, and the view
            // gets no reset step.
            AndroidView(factory = factory, modifier = modifier, update = update)
        }
    }
}

/**
 * Overload with optional shutterContent; when none is given, the post's video thumbnail is shown
 * as the shutter. The scale mode is fixed at 3 in the factory.
 */
@Composable
fun AutoPlayVideo(
    modifier: Modifier = Modifier,
    post: Post,
    isSelected: Boolean,
    isShutterEnabled: Boolean = true,
    isAutoplayEnabled: Boolean = true,
    isDisposable: Boolean = true,
    imageType: String,
    shutterContent: (@Composable () -> Unit)? = null
) {
    var shutterVisible by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(
            factory = { context -> AutoPlayVideoView(context).apply { setVideoScaleMode(3) } },
            modifier = modifier,
            isDisposable = isDisposable,
            onReset = { autoPlayVideoView ->
                shutterVisible = true
                autoPlayVideoView.reset()
            },
            update = { autoPlayVideoView ->
                if (isShutterEnabled) {
                    // Only the shutter listener depends on isShutterEnabled; autoplay, video and
                    // selection are applied on every update either way.
                    autoPlayVideoView.setOnShutterChanged { shutterVisible = it }
                }
                autoPlayVideoView.setAutoplayEnable(isAutoplayEnabled)
                autoPlayVideoView.setPostVideo(post)
                autoPlayVideoView.setSelected(isSelected)
            }
        )
        AnimatedVisibility(visible = shutterVisible, enter = fadeIn(), exit = fadeOut()) {
            // Calling a composable lambda returns Unit, which is not null, so the WImage fallback
            // is drawn only when shutterContent itself is null.
            shutterContent?.let { it() } ?: WImage(
                modifier = Modifier.fillMaxSize(),
                contentUrl = post.getVideoThumbnailUrl(),
                imageType = imageType
            )
        }
    }
}
