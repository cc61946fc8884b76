/*
 * Builds Glide request options for an ImageView or a Context (center-crop or fit-center scaling,
 * rounded or circular corners, rotation, blur, GIF decoding, an original-size override) and passes
 * them to one of two private loaders: loadImage for Drawables and loadImageAsBitmap for Bitmaps.
 * Each loader loads the uri when it is non-null and the drawable resource otherwise. It adds its
 * own flags to the options and registers a listener that relays success or failure to the caller's
 * callbacks on the main dispatcher. Then it either loads straight into the view or, when
 * synchronous, blocks until an IO-thread fetch finishes and sets the result by hand. Every public
 * function builds a fresh RequestOptions per call, so the flags the loaders add never leak between
 * loads.
 */
package com.navercorp.vlogcommon.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import androidx.annotation.DrawableRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.target.Target

/**
 * Loads a drawable resource as an animated GIF with no thumbnail; overrideSize asks for the
 * resource's own pixel size instead of the view's.
 */
fun bindGifImageViewWithResourceId(view: ImageView, @DrawableRes resourceId: Int, overrideSize: Boolean = false) {
    val glideOption = RequestOptions().also {
        if (overrideSize) {
            // Int.MIN_VALUE keeps the original image size
            it.override(Int.MIN_VALUE, Int.MIN_VALUE)
        }
    }
    loadImage(view, resourceId = resourceId, thumbnailRatio = 1f, glideOption = glideOption, asGif = true)
}

/**
 * Loads a GIF from uri; dontTransform means no bitmap transformation is applied to the frames, and
 * synchronous blocks the caller until the drawable is set and, if it is a GifDrawable, started.
 */
fun bindGifImageViewWithUri(view: ImageView, uri: String?, synchronous: Boolean = false) {
    val glideOption = RequestOptions().also {
        it.dontTransform()
    }
    loadImage(view, uri = uri, thumbnailRatio = 1f, glideOption = glideOption, asGif = true, synchronous = synchronous)
}

@SuppressLint("CheckResult")
fun bindImageViewWithUri(
    view: ImageView,
    uri: String?,
    thumbnailRatio: Float = 1f,
    cornerRadius: Float = 1f,
    transformValue: Int = 0,
    synchronous: Boolean = false,
    overrideSize: Boolean = false,
    failureCallback: ((Exception?) -> Unit)? = null,
    resourceReadyCallback: ((Drawable?) -> Unit)? = null,
    scaleType: ScaleType = ScaleType.CENTER_CROP
) {
    // Transformations run in list order: scale first, then corner rounding, then rotation by
    // transformValue degrees. With the defaults this gives CenterCrop plus
    // RoundedCorners(dpToPx(1f)); with cornerRadius = 0f and transformValue = 90 it gives
    // CenterCrop followed by a 90° rotation.
    val bitmapTransforms =
        ArrayList<Transformation<Bitmap>>().also {
            // Any scaleType other than FIT_CENTER falls back to CenterCrop.
            it.add(if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop())
            if (cornerRadius > 0f) {
                it.add(RoundedCorners(dpToPx(cornerRadius)))
            }
            if (transformValue != 0) {
                it.add(Rotate(transformValue))
            }
        }

    // An explicit transformation is set, so scaleType only chooses between FitCenter and
    // CenterCrop and has no other effect on cropping.
    val glideOption = RequestOptions().also {
        if (overrideSize) {
            // Int.MIN_VALUE keeps the original image size
            it.override(Int.MIN_VALUE, Int.MIN_VALUE)
        }
    }.apply(RequestOptions.bitmapTransform(MultiTransformation(bitmapTransforms)))

    loadImage(
        view,
        uri = uri,
        thumbnailRatio = thumbnailRatio,
        glideOption = glideOption,
        failureCallback = failureCallback,
        resourceReadyCallback = resourceReadyCallback,
        synchronous = synchronous
    )
}

fun bindImageViewWithUriAsBitmapViewTarget(
    view: ImageView,
    uri: String?,
    thumbnailRatio: Float = 1f,
    cornerRadius: Float = 1f,
    roundType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
    synchronous: Boolean = false,
    overrideSize: Boolean = false,
    failureCallback: ((Exception?) -> Unit)? = null,
    resourceReadyCallback: ((Bitmap?) -> Unit)? = null,
    scaleType: ScaleType = ScaleType.CENTER_CROP
) {
    // With a positive cornerRadius, the scaled bitmap gets a RoundedCornersTransformation with
    // zero margin on the corners named by roundType. At 0f or below, only the scale transformation
    // is set and roundType is ignored.
    val glideOption = RequestOptions().also {
        if (overrideSize) {
            // Int.MIN_VALUE keeps the original image size
            it.override(Int.MIN_VALUE, Int.MIN_VALUE)
        }
    }.apply(
        if (cornerRadius > 0f) {
            RequestOptions.bitmapTransform(
                MultiTransformation(
                    if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop(),
                    RoundedCornersTransformation(
                        dpToPx(cornerRadius),
                        0,
                        roundType
                    )
                )
            )
        } else {
            RequestOptions.bitmapTransform(if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop())
        }
    )

    // This path hands resourceReadyCallback a Bitmap rather than a Drawable.
    loadImageAsBitmap(
        view,
        uri = uri,
        thumbnailRatio = thumbnailRatio,
        glideOption = glideOption,
        failureCallback = failureCallback,
        resourceReadyCallback = resourceReadyCallback,
        synchronous = synchronous
    )
}

/**
 * The view-extension form that VlogComponentImageView calls: the image is scaled, blurred when
 * isBlur, then its roundType corners are rounded by round (dp); a failed load calls onLoadFailed.
 */
fun ImageView.bindImageViewWithUriAsBitmapViewTarget(
    uri: String?,
    sizeMultiplier: Float = 1f,
    round: Float = 0f,
    roundType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
    isBlur: Boolean = false,
    onLoadFailed: (() -> Unit)? = null,
    scaleType: ScaleType = ScaleType.CENTER_CROP,
) {
    // Blur runs on the already-cropped bitmap and rounding runs last, so the corner cut-out itself
    // is not blurred.
    val bitmapTransforms = ArrayList<Transformation<Bitmap>>().also {
        it.add(if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop())
        if (isBlur) it.add(BlurTransformation())
        if (round > 0f) it.add(RoundedCornersTransformation(dpToPx(round), 0, roundType))
    }
    // sizeMultiplier scales the requested size; for example, 0.5f decodes at half the view's
    // dimensions. round defaults to 0f here, so no rounding is added unless a radius is given.
    val glideOption = RequestOptions().sizeMultiplier(sizeMultiplier)
        .apply(RequestOptions.bitmapTransform(MultiTransformation(bitmapTransforms)))
    // The GlideException is dropped because onLoadFailed takes no argument. thumbnailRatio is
    // fixed at 1f, so no thumbnail request is made.
    loadImageAsBitmap(this, uri = uri, thumbnailRatio = 1f, glideOption = glideOption, failureCallback = { onLoadFailed?.invoke() })
}

fun bindRoundImageViewWithResourceId(
    view: ImageView,
    @DrawableRes resourceId: Int,
    thumbnailRatio: Float = 1f,
    synchronous: Boolean = false,
    failureCallback: ((Exception?) -> Unit)? = null,
    resourceReadyCallback: ((Drawable?) -> Unit)? = null
) {
    // circleCrop is the only transformation, so there is no radius or scale type to choose.
    val glideOption = RequestOptions().circleCrop()
    loadImage(view, resourceId = resourceId, thumbnailRatio = thumbnailRatio, glideOption = glideOption, synchronous = synchronous, failureCallback = failureCallback, resourceReadyCallback = resourceReadyCallback)
}

fun bindRoundImageViewWithUri(
    view: ImageView,
    uri: String?,
    asGif: Boolean = false,
    thumbnailRatio: Float = 1f,
    synchronous: Boolean = false,
    failureCallback: ((Exception?) -> Unit)? = null,
    resourceReadyCallback: ((Drawable?) -> Unit)? = null
) {
    val glideOption = RequestOptions().circleCrop()
    // With asGif, loadImage decodes a GifDrawable and leaves animation on, while the circle crop
    // is still requested.
    loadImage(view, uri = uri, thumbnailRatio = thumbnailRatio, glideOption = glideOption, asGif = asGif, synchronous = synchronous, failureCallback = failureCallback, resourceReadyCallback = resourceReadyCallback)
}

/** The view-extension form that the vlog viewer calls: the drawable, cropped to a circle. */
fun ImageView.bindRoundImageViewWithResourceId(@DrawableRes resourceId: Int) =
    bindRoundImageViewWithResourceId(this, resourceId)

/** The view-extension form that the vlog viewer calls: the image, cropped to a circle. */
fun ImageView.bindRoundImageViewWithUri(uri: String?, asGif: Boolean = false, onLoadFailed: (() -> Unit)? = null) =
    bindRoundImageViewWithUri(this, uri, asGif = asGif, failureCallback = { onLoadFailed?.invoke() })

@SuppressLint("CheckResult")
fun bindRoundedImageViewWithUri(
    view: ImageView,
    uri: String?,
    thumbnailRatio: Float = 1f,
    cornerRadius: Float = 1f,
    synchronous: Boolean = false,
    overrideSize: Boolean = false,
    failureCallback: ((Exception?) -> Unit)? = null,
    resourceReadyCallback: ((Drawable?) -> Unit)? = null,
    scaleType: ScaleType = ScaleType.CENTER_CROP,
    cornerType: RoundedCornersTransformation.CornerType
) {
    // Rounding is always added here, even when cornerRadius is 0f, and cornerType has no default,
    // so every caller must name the corners.
    val glideOption = RequestOptions().also {
        if (overrideSize) {
            // Int.MIN_VALUE keeps the original image size
            it.override(Int.MIN_VALUE, Int.MIN_VALUE)
        }
    }.apply(
        RequestOptions.bitmapTransform(
            MultiTransformation(
                if (scaleType == ScaleType.FIT_CENTER) FitCenter() else CenterCrop(),
                RoundedCornersTransformation(
                    dpToPx(cornerRadius),
                    0,
                    cornerType
                )
            )
        )
    )

    loadImage(
        view,
        uri = uri,
        thumbnailRatio = thumbnailRatio,
        glideOption = glideOption,
        failureCallback = failureCallback,
        resourceReadyCallback = resourceReadyCallback,
        synchronous = synchronous
    )
}

/**
 * Loads with only a Context, so the image reaches the caller solely through resourceReadyCallback.
 * When synchronous, the fetched drawable is discarded because there is no view to set it on.
 */
fun loadImageWithUri(
    context: Context,
    uri: String?,
    thumbnailRatio: Float = 1f,
    round: Float = 1f,
    synchronous: Boolean = false,
    failureCallback: ((Exception?) -> Unit)? = null,
    resourceReadyCallback: ((Drawable?) -> Unit)? = null
) {
    // Only RoundedCorners is set, with no CenterCrop or FitCenter, so the image is rounded without
    // being cropped first.
    val glideOption = RequestOptions().transform(RoundedCorners(dpToPx(round)))
    loadImage(
        context = context,
        uri = uri,
        thumbnailRatio = thumbnailRatio,
        glideOption = glideOption,
        failureCallback = failureCallback,
        resourceReadyCallback = resourceReadyCallback,
        synchronous = synchronous
    )
}

/**
 * Shared Drawable loader. context defaults to the view's context, and either uri or resourceId
 * selects the source. The options passed in are changed here before being applied to the request.
 */
private fun loadImage(
    view: ImageView? = null,
    context: Context? = view?.context,
    uri: String? = null,
    @DrawableRes resourceId: Int? = null,
    thumbnailRatio: Float,
    glideOption: RequestOptions,
    asGif: Boolean = false,
    synchronous: Boolean = false,
    failureCallback: ((Exception?) -> Unit)? = null,
    resourceReadyCallback: ((Drawable?) -> Unit)? = null
) {
    // Glide.with throws for a destroyed Activity, so the load is refused up front. In that case
    // failureCallback runs at once on the calling thread rather than through the main dispatcher.
    if (context is Activity && context.isDestroyed) {
        failureCallback?.invoke(IllegalStateException("You cannot start a load for a destroyed activity"))
    } else {
        // With neither view nor context given, !! throws a NullPointerException. Unlike in
        // loadImageAsBitmap, it is not caught here.
        val glideRequestManager = Glide.with(context!!)
        if (asGif) {
            // Forces GIF decoding, so a source that is not a GIF ends in onLoadFailed.
            glideOption.decode(GifDrawable::class.java)
        }
        // A non-null uri wins; for example, uri = null with a resourceId loads that drawable
        // resource instead.
        val glideRequestBuilder = uri?.let { glideRequestManager.load(it) } ?: glideRequestManager.load(resourceId)

        // A ratio other than 1f first shows a thumbnail decoded at that fraction of the target
        // size; for example, 0.1f gives a tenth-size preview before the full image.
        if (thumbnailRatio != 1f) {
            glideRequestBuilder.thumbnail(thumbnailRatio)
        }

        // In Glide, dontAnimate also stops GIF playback, so it is added only to non-GIF loads.
        if (!asGif) {
            glideOption.dontAnimate()
        }

        // Applied after the decode and dontAnimate flags are added, so those flags reach the
        // request.
        glideRequestBuilder.apply(glideOption)

        glideRequestBuilder.listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Posted to the main dispatcher because a submit() load can report on a Glide
                // worker thread. The callback therefore runs later, after this listener has
                // returned.
                CoroutineScope(Dispatchers.Main).launch {
                    resourceReadyCallback?.invoke(resource)
                }
                // Returning false lets Glide go on to deliver the drawable to its target, so the
                // view is still set after the callback is queued.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                CoroutineScope(Dispatchers.Main).launch {
                    failureCallback?.invoke(e)
                }
                return false
            }
        })

        // Blocks the calling thread until the load ends. The fetch runs on Dispatchers.IO because
        // Glide refuses a blocking get() on the main thread.
        if (synchronous) {
            var result: Drawable? = null
            runBlocking {
                withContext(Dispatchers.IO) {
                    try {
                        // submit() loads into its own future target rather than the view, so the
                        // view is set by hand below. A failure leaves result null, and the
                        // listener's onLoadFailed still reports it.
                        result = glideRequestBuilder.submit().get()
                    } catch (exception: Exception) {
                        // a failed load leaves the result empty
                    }
                }
            }

            // A GifDrawable placed on the view outside a Glide view target does not start
            // animating on its own, so it is started here. A failed load sets null, which clears
            // the view.
            if (asGif) {
                val gifDrawable = result
                view?.setImageDrawable(gifDrawable)
                if (gifDrawable is GifDrawable) {
                    gifDrawable.start()
                }
            } else {
                view?.setImageDrawable(result)
            }
        } else {
            // Without a view, the request is still submitted so that the listener callbacks fire.
            view?.let {
                glideRequestBuilder.into(view)
            } ?: glideRequestBuilder.submit()
        }
    }
}

/**
 * Bitmap counterpart of loadImage, with the same source choice, thumbnail, listener and
 * synchronous handling, but with no destroyed-Activity check and no GIF handling. Any exception
 * thrown while building or starting the request, including a null context, goes to failureCallback
 * on the calling thread.
 */
private fun loadImageAsBitmap(
    view: ImageView? = null,
    context: Context? = view?.context,
    uri: String? = null,
    @DrawableRes resourceId: Int? = null,
    thumbnailRatio: Float,
    glideOption: RequestOptions,
    synchronous: Boolean = false,
    failureCallback: ((Exception?) -> Unit)? = null,
    resourceReadyCallback: ((Bitmap?) -> Unit)? = null
) {
    try {
        // asBitmap() comes before load, so the builder decodes to a Bitmap and the listener is
        // typed for Bitmap.
        val glideRequestManager = Glide.with(context!!).asBitmap()
        val glideRequestBuilder = uri?.let {
            glideRequestManager.load(uri)
        } ?: glideRequestManager.load(resourceId)

        if (thumbnailRatio != 1f) {
            glideRequestBuilder.thumbnail(thumbnailRatio)
        }

        // Always added, since a Bitmap result has no animation to keep.
        glideOption.dontAnimate()

        glideRequestBuilder.apply(glideOption)

        glideRequestBuilder.listener(object : RequestListener<Bitmap> {
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                CoroutineScope(Dispatchers.Main).launch {
                    resourceReadyCallback?.invoke(resource)
                }
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                CoroutineScope(Dispatchers.Main).launch {
                    failureCallback?.invoke(e)
                }
                return false
            }
        })

        if (synchronous) {
            var result: Bitmap? = null
            runBlocking {
                withContext(Dispatchers.IO) {
                    try {
                        result = glideRequestBuilder.submit().get()
                    } catch (exception: Exception) {
                        // a failed load leaves the result empty
                    }
                }
            }
            // A failed fetch leaves result null, so the view is cleared.
            view?.setImageBitmap(result)
        } else {
            view?.let {
                glideRequestBuilder.into(view)
            } ?: glideRequestBuilder.submit()
        }
    } catch (exception: Exception) {
        // This also catches Glide.with failing on a destroyed Activity, which loadImage checks for
        // before starting instead.
        failureCallback?.invoke(exception)
    }
}
