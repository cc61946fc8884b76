/*
 * Turns a bitmap into a center-cropped copy at the requested size, with each corner rounded by its
 * own radius. transform gets the output size from computeDstSize, then paints the input through a
 * scaled, centered bitmap shader onto a cleared canvas. The paint is confined to a
 * rounded-rectangle path, so the area outside the corners stays transparent. The four radii are
 * fixed at construction and feed the cache key, equals and hashCode.
 */
package transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.createBitmap
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal
import coil.util.safeConfig
import kotlin.math.roundToInt

/**
 * An [ImageTransformation] that crops an image using a center crop transformation and applies rounded corners to the image.
 */
class RoundedCornersTransformation2(
    private val topLeft: Float = 0f,
    private val topRight: Float = 0f,
    private val bottomLeft: Float = 0f,
    private val bottomRight: Float = 0f
) : ImageTransformation {

    /** Create a [RoundedCornersTransformation2] with an equal [radius] for every corner. */
    constructor(radius: Float) : this(radius, radius, radius, radius)

    /**
     * A negative radius fails construction with IllegalArgumentException.
     */
    init {
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * The key holds the class name and all four radii, so transformations that differ in any
     * corner are cached separately.
     */
    override val key: String = "${RoundedCornersTransformation2::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Compute the dimensions of the output image.
        val (dstWidth, dstHeight) = computeDstSize(input, size)
        val output = createBitmap(dstWidth, dstHeight, input.safeConfig)
        val canvas = Canvas(output)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // Crop the input image to the output size.
        with(Matrix()) {
            // FILL takes the larger of the two size ratios so the scaled image covers the whole
            // output; for example, 200x100 into 100x100 gives max(0.5, 1.0) = 1.0.
            val scale = DecodeUtils.computeSizeMultiplier(
                srcWidth = input.width,
                srcHeight = input.height,
                dstWidth = dstWidth,
                dstHeight = dstHeight,
                scale = Scale.FILL
            ).toFloat()
            // This centers the scaled image; in the example dx = (100 - 200) / 2 = -50 and dy = 0,
            // which trims 50 pixels from each side.
            val dx = (dstWidth - input.width * scale) / 2
            val dy = (dstHeight - input.height * scale) / 2
            // setTranslate followed by preScale scales points first and shifts them second, which
            // matches dx and dy being computed from the scaled size.
            setTranslate(dx, dy)
            preScale(scale, scale)
            val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shader.setLocalMatrix(this)
            paint.shader = shader
        }
        // Apply the rounded corners.

        val radii = floatArrayOf(
            topLeft,
            topLeft,
            topRight,
            topRight,
            bottomRight,
            bottomRight,
            bottomLeft,
            bottomLeft
        )
        // addRoundRect reads radii as x,y pairs clockwise from the top-left, so each corner gets a
        // circular arc of its own radius.
        canvas.drawPath(Path().apply {
            addRoundRect(
                RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
                radii,
                Path.Direction.CW
            )
        }, paint)
        return output
    }

    private fun computeDstSize(input: Bitmap, size: Size): Pair<Int, Int> {
        // Short-circuit if we're fetching the original input image.
        if (size.isOriginal) {
            return input.width to input.height
        }

        // Compute the output image size.
        val width = size.width
        val height = size.height
        if (width is Dimension.Pixels && height is Dimension.Pixels) {
            return width.px to height.px
        }
        // An undefined side becomes Int.MIN_VALUE, which gives a negative ratio that FILL's
        // maximum never picks, so the pixel side alone sets the scale.
        val dstWidth = (width as? Dimension.Pixels)?.px ?: Int.MIN_VALUE
        val dstHeight = (height as? Dimension.Pixels)?.px ?: Int.MIN_VALUE

        // For example, a 600x400 input with a width of 300px and an undefined height gives 0.5, so
        // the output is 300x200.
        val multiplier = DecodeUtils.computeSizeMultiplier(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = dstWidth,
            dstHeight = dstHeight,
            scale = Scale.FILL
        )
        return (multiplier * input.width).roundToInt() to
                (multiplier * input.height).roundToInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation2 &&
                topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
