/*
 * Turns a path-data string into a Compose Shape that stretches to the size it is laid out at.
 * scaleX and scaleY act as the path's design width and height. createOutline divides the layout
 * size by them and rewrites every number in the string by those ratios. It then parses the result
 * with PathParser into a generic outline.
 */
package co.valmetro.evlera.common.ui.compose.image

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.graphics.PathParser
import java.util.regex.Pattern

class PathDataShape (private val pathData: String, private val scaleX: Float, private val scaleY: Float) :
    Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val targetWidth = size.width
        val targetHeight = size.height
        // Example: a 200x100 layout with scaleX 24 and scaleY 12 gives ratios 8.33 and 8.33, so
        // the point 12,6 maps to 100,50.
        val widthRatio = targetWidth / scaleX
        val heightRatio = targetHeight / scaleY

        val scaledPathData = scalePathData(pathData, widthRatio, heightRatio)

        val path = PathParser.createPathFromPathData(scaledPathData)
        val composePath = path.asComposePath()
        return Outline.Generic(path = composePath)
    }

    /**
     * Numbers alternate between x and y purely by the order they appear, whatever the command. The
     * pattern has no minus sign, so a sign stays in the text and only the magnitude is scaled.
     */
    fun scalePathData(pathData: String, scaleX: Float, scaleY: Float): String {
        // Regular expression to find all numeric values in the path data
        val pattern = Pattern.compile("[0-9]+[.]?([0-9]+)?|[.][0-9]+")
        val matcher = pattern.matcher(pathData)
        val result = StringBuffer()
        var index = 0

        while (matcher.find()) {
            val value = matcher.group()
            val number = value.toFloat()
            val scaledValue = if (index % 2 == 0) {
                // Even indexed values are x-coordinates, scale by scaleX
                number * scaleX
            } else {
                // Odd indexed values are y-coordinates, scale by scaleY
                number * scaleY
            }
            // appendReplacement copies the text between matches (commands, commas, signs) and then
            // the scaled number; "M1.5,2" with ratios 2 and 3 becomes "M3.0,6.0".
            matcher.appendReplacement(result, scaledValue.toString())
            index++
        }

        // Copies whatever follows the last number, such as a closing Z.
        matcher.appendTail(result)
        return result.toString()
    }
}
