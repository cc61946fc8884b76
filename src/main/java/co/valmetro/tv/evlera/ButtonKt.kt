package co.valmetro.tv.evlera

import androidx.compose.foundation.layout.B
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
@u1.c_2
fun PreviewDefaultButton() {
    // Preview of an enabled DefaultButton with a fixed label and size modifiers.
    WDSTvButton.DefaultButton(
        enabled = true,
        label = "Default Button",
        modifier = Modifier
            .B(200.dp)
            .i(50.dp)
    )
}
