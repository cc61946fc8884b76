/*
 * Kotlin extensions for showing and hiding views, turning dp into pixels, reading a class's simple
 * name and checking for internet access. Several have a plain-function twin, and @JvmName gives
 * each twin or getter a distinct static name, so Java callers can use them without clashes.
 */
package co.valmetro.tv.evlera.utility

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.TypedValue
import android.view.View

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * Only VISIBLE counts, so a view that is INVISIBLE or GONE both give false.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * Converts density-independent pixels to pixels with this context's display metrics.
 */
fun Context.dpToPixel(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/**
 * The Context extension above also compiles to a static dpToPixel(Context, float), so this twin
 * needs another JVM name to avoid a clash.
 */
@JvmName("dpToPixelOf")
fun dpToPixel(context: Context, dp: Float): Float = context.dpToPixel(dp)

/**
 * Dp to pixels with the system display metrics, for code that holds no context.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The getter, getSimpleName(any) and Any.getSimpleName() would all compile to
 * getSimpleName(Object), so each gets its own JVM name.
 */
@get:JvmName("simpleNameOf")
val Any.simpleName: String
    get() = javaClass.simpleName

fun getSimpleName(any: Any): String = any.javaClass.simpleName

@JvmName("simpleNameOfThis")
fun Any.getSimpleName(): String = javaClass.simpleName

/**
 * True when the active network offers internet access.
 */
val Context.isInternetAvailable: Boolean
    get() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // With no active network the capabilities are null, and null == true is false, so the
        // answer is false rather than an exception.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

@JvmName("makeVisibleOf")
fun makeVisible(view: View) = view.makeVisible()

@JvmName("makeInvisibleOf")
fun makeInvisible(view: View) = view.makeInvisible()

@JvmName("makeGoneOf")
fun makeGone(view: View) = view.makeGone()
