/*
 * Holds one collage image's URL, GIF flag and pixel size.
 */
package co.valmetro.evlera.common.ui.compose.content

data class CollageItem(
    val url: String = "",
    val animatedGif: Boolean = false,
    val width: Int = 0,
    val height: Int = 0,
) {
    /**
     * Width over height, falling back to 1f (square) when either side is 0, as in a default item.
     */
    val aspectRatio: Float
        get() = if (width != 0 && height != 0) width.toFloat() / height else 1f
}
