/*
 * Shows the success text as a focusable block whose color tracks focus. The focus callback writes
 * a remembered color state through setColor and storeColor, and getColor reads it during
 * composition, so each focus change recomposes the Text.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import androidx.tv.material3.Text
import co.valmetro.evlera.common.ui.theme.EvleraColors

internal class SampleSuccessItem(
    private val success: SampleUiState.Success
){
    @Composable
    fun itemContent(scope: TvLazyItemScope) {
        // Remembered so the color survives recomposition, and it starts as the default color
        // because nothing is focused yet.
        val color = remember { mutableStateOf(EvleraColors.defaultTextColor()) }
        Text(
            text = success.text,
            color = getColor(color),
            modifier = Modifier
                .onFocusChanged { focusState ->
                    setColor(
                        colorState = color,
                        value = if(focusState.hasFocus) {
                            EvleraColors.focusedTextColor()
                        } else {
                            EvleraColors.defaultTextColor()
                        }
                    )
                }
                .focusable()
                .fillMaxWidth()
                .height(500.dp)
        )
    }

    private fun setColor(colorState: MutableState<Color>, value: Color) {
        return storeColor(colorState, value)
    }

    /**
     * Reading value during composition subscribes the caller, so any write triggers recomposition.
     */
    private fun getColor(colorState: MutableState<Color>) : Color {
        return colorState.value
    }

    private fun storeColor(colorState: MutableState<Color>, value: Color) {
        colorState.value = value
    }

}
