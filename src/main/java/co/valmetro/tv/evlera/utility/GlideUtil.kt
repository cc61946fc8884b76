/*
 * Glide helpers for bitmap images: one loads a URL into an ImageView cut to a circle with a
 * placeholder, and an extension on a bitmap request adds a center crop and then rounded corners,
 * so callers can chain it before into().
 */
package co.valmetro.tv.evlera.utility

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun circleCropImage(
    context: Context,
    view: ImageView,
    url: String?,
    placeholder: Int,
) {
    val transform = MultiTransformation<Bitmap>(CircleCrop())

    Glide
        .with(context)
        .asBitmap()
        .load(url)
        .placeholder(placeholder)
        .transform(transform)
        .into(view)
}

fun RequestBuilder<Bitmap>.radius(dp: Int): RequestBuilder<Bitmap> {
    // CenterCrop runs first, so the corners are rounded on the already cropped bitmap; the 0
    // passed after the radius is the corner margin.
    return this.apply(
        RequestOptions.bitmapTransform(
            MultiTransformation<Bitmap>(
                CenterCrop() as Transformation<Bitmap>,
                RoundedCornersTransformation(dp.toPx(), 0) as Transformation<Bitmap>
            )
        )
    )
}
