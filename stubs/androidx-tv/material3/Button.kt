// Stand-in for androidx.tv:tv-material's Button (with ButtonDefaults) and Card, which no registry
// serves: the members the TV app calls, handing on to the tv Surface stand-in (Compose foundation).
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

typealias ButtonShape = SurfaceStates<Shape>
typealias ButtonColors = SurfaceColors

object ButtonDefaults {
    val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)

    fun shape(shape: Shape = RoundedCornerShape(50), focusedShape: Shape = shape, pressedShape: Shape = shape) =
        SurfaceStates(shape, focusedShape, pressedShape)

    fun colors(
        containerColor: Color = Color(0x1FE6E1E5),
        contentColor: Color = Color(0xFFE6E1E5),
        focusedContainerColor: Color = Color(0xFFE6E1E5),
        focusedContentColor: Color = Color(0xFF313033),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
    ) = ClickableSurfaceDefaults.colors(containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor)
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) = Surface(
    onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, colors = colors,
    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f), interactionSource = interactionSource,
) {
    Row(Modifier.padding(contentPadding), horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically, content = content)
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    content: @Composable ColumnScope.() -> Unit,
) = Surface(onClick = onClick, modifier = modifier, shape = shape, colors = colors) {
    Column(content = content)
}
