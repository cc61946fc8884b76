/*
 * Renders a TV-styled button whose focus highlight comes from its own focus tracking rather than
 * from the button's built-in focus colors. A remembered interaction source feeds a focusable
 * modifier. The resulting focus state picks the background and text colors and is reported back
 * through onFocusChanged. Disabled buttons are made unfocusable, so their focus state stays false.
 * A focus requester lets the button take focus once when it first enters composition.
 */
package co.valmetro.tv.evlera

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.theme.EvleraColors

object WDSTvButton {

    @Composable
    fun DefaultButton(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        label: String = "",
        textStyle: TextStyle = WDSTvTypography.detail1Style,
        isInitiallyFocused: Boolean = false,
        onFocusChanged: (Boolean) -> Unit = {},
        onClick: () -> Unit = {},
    ) {
        val focusRequester = remember { FocusRequester() }
        val interactionSource = remember { MutableInteractionSource() }
        // True only while the focusable modifier below holds focus. The Button itself is not given
        // this interaction source, so its own focus handling does not change this value.
        val isFocused by interactionSource.collectIsFocusedAsState()

        // Keyed on Unit, so this runs once each time the button enters composition. Later changes
        // to isInitiallyFocused do not request focus again.
        LaunchedEffect(key1 = Unit) {
            if (isInitiallyFocused) {
                focusRequester.requestFocus()
            }
        }
        // Also runs on first composition, so callers get an initial false before any real focus
        // change.
        LaunchedEffect(isFocused) {
            onFocusChanged(isFocused)
        }

        Button(
            onClick = onClick,
            modifier = modifier
                .focusRequester(focusRequester)
                // Disabled buttons cannot take focus at all
                .conditional(
                    enabled,
                    { focusable(interactionSource = interactionSource) },
                    { focusProperties { canFocus = false } }
                )
                .background(
                    color = if (isFocused && enabled) EvleraColors.focusedButtonBackground else EvleraColors.buttonBackground,
                    shape = RoundedCornerShape(5.dp)
                ),
            enabled = enabled,
            shape = ButtonDefaults.shape(shape = RoundedCornerShape(5.dp)),
            colors = ButtonDefaults.colors(
                containerColor = EvleraColors.buttonContainer,
                focusedContainerColor = EvleraColors.buttonContainer
            ),
        ) {
            Box(modifier = Modifier
                .fillMaxSize(),
                contentAlignment = Alignment.Center) {
                Text(
                    text = label,
                    color = if (isFocused) EvleraColors.focusedButtonText else EvleraColors.buttonText,
                    style = textStyle)
            }
        }
    }


}
