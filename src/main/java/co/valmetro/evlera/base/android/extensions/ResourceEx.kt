/*
 * Converts between px and dp using the system display metrics rather than a given context's, and
 * builds android.resource URIs from resource ids.
 */
package co.valmetro.evlera.base.android.extensions

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val Int.pxToDp: Float
    get() = this / Resources.getSystem().displayMetrics.density

val Float.dpToPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * densityDpi divided by 160 gives the scale factor, so at 480 dpi, 300f becomes 100.dp.
 */
fun Float.pxToDpRounded(): Dp {
    val density = Resources.getSystem().displayMetrics.densityDpi
    return (this / (density.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).dp
}

fun Int.getResourceUri(context: Context): Uri =
    with (context.resources) {
        Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(getResourcePackageName(this@getResourceUri))
            .appendPath(getResourceTypeName(this@getResourceUri))
            .appendPath(getResourceEntryName(this@getResourceUri))
            .build()
    }

fun Float.dpToPxFloat(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 10 gives 27.5 + 0.5,
 * which becomes 28.
 */
fun Int.dpToPxInt(): Int = (this.toFloat().dpToPxFloat() + 0.5f).toInt()
