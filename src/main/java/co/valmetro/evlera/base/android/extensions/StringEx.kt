/*
 * Checks whether a URL points at a GIF, and substitutes text in strings.
 */
package co.valmetro.evlera.base.android.extensions

import android.net.Uri

fun String.isGifUrl(): Boolean {
    if (this.isEmpty()) return false
    return try {
        val url = Uri.parse(this)
            .buildUpon()
            .clearQuery()
            .build()
        // The query is dropped first, so image.GIF?w=1 still matches. Any exception yields false.
        url.lastPathSegment?.endsWith(".gif", ignoreCase = true) ?: false
    } catch (e: Exception) {
        false
    }
}

fun String.replaceQueryParam(
    path: String,
    param: String
): String {
    // Replaces every literal occurrence, not just one.
    return replace(path, param)
}
