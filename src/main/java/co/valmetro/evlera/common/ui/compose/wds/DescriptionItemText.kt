/*
 * Shows one text in a caller-chosen color and style, inset 20 dp on the left and right and
 * centered in its box.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
private fun DescriptionItemText(
    text: String,
    textColor: Color,
    textStyle: TextStyle
) {
    // The box sizes itself to the padded text, so centering moves the text only when the parent
    // forces the box larger.
    Box(
        modifier = Modifier.padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}
