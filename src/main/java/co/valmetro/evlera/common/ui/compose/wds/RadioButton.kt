/*
 * WDSRadioButton draws one of two drawables, chosen by checked, and turns taps into calls to
 * onClick through the wClickable modifier. It keeps no selection state of its own, so the caller
 * owns checked and must change it inside onClick for the image to flip. The click handler is built
 * once per enabled/onClick pair and gates the call on enabled. The preview stacks a checked and an
 * unchecked button, each beside a text label, to show both drawables.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickableWithDelay
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WDSRadioButton(
    size: Dp,
    checked: Boolean,
    onClick: (() -> Unit)?,
    enabled: Boolean? = true,
) {
    // Clicks are forwarded only when the button is explicitly enabled.
    val onDelayClick: () -> Unit = remember(enabled, onClick) {
        {
            // enabled is nullable, and null fails this test just like false, so the tap is
            // swallowed.
            if (enabled == true) {
                onClick?.invoke()
            }
        }
    }
    // The Box stays clickable while disabled; taps are still consumed but reach no callback.
    Box(
        modifier = Modifier
            .clickableWithDelay(
                onClick = onDelayClick,
            ),
    ) {
        Image(
            modifier = Modifier
                .width(size),
            painter = painterResource(
                id = if (checked) R.drawable.radio_checked else R.drawable.radio_unchecked,
            ),
            contentDescription = null,
        )
    }
}

@Composable
@Preview
fun WDSRadioButtonPreview() {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            WDSRadioButton(
                size = 24.dp,
                checked = true,
                onClick = {},
            )
            // Inside a Row this square Spacer acts as a 20dp horizontal gap before the label.
            Spacer(modifier = Modifier.size(20.dp))
            Text(
                text = "Radio Checked",
                color = EvleraColors.textColor,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            WDSRadioButton(
                size = 24.dp,
                checked = false,
                onClick = {},
            )
            Spacer(modifier = Modifier.size(20.dp))
            Text(
                text = "Radio Unchecked",
                color = EvleraColors.textColor,
            )
        }
    }
}
