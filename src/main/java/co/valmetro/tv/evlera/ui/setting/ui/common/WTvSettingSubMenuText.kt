/*
 * Draws one focusable row of a settings submenu and tells the caller which SettingItem is focused
 * or chosen. One remembered interaction source feeds both the focusable modifier and the focus
 * flag read here. Because of that, the background, the text color and the focus callback all
 * follow the same focus state. Selection comes only from the isSelected argument and never changes
 * inside this function.
 */
package co.valmetro.tv.evlera.ui.setting.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.common.ui.compose.extension.wClickable
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.tv.evlera.ui.setting.data.SettingItem

@Composable
fun WTvSettingSubMenuText(
    modifier: Modifier = Modifier,
    item: SettingItem,
    itemText: String,
    isSelected: Boolean,
    onItemFocus: (item: SettingItem) -> Unit,
    onItemSelect: (item: SettingItem) -> Unit,
) {
    // Remembered so the same source survives recomposition. Otherwise focusable and the focus flag
    // would stop sharing one source, and focus would read as lost.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Report the item whenever it gains focus
    LaunchedEffect(isFocused) {
        // The effect also restarts when focus is lost, so this check keeps onItemFocus to the gain
        // of focus only.
        if (isFocused) {
            onItemFocus(item)
        }
    }

    Row(
        modifier = modifier
            .background(if (isFocused) EvleraColors.focusedBackground() else Color.Transparent)
            .focusable(interactionSource = interactionSource)
            .wClickable { onItemSelect(item) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = itemText,
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 30.dp, top = 13.dp, bottom = 13.dp),
            color = when {
                // Focus is checked first, so a selected row that also has focus shows the focused
                // color. The selected color appears only once focus moves away.
                isFocused -> EvleraColors.focusedText()
                isSelected -> EvleraColors.selectedText()
                else -> EvleraColors.unselectedText()
            },
            style = getWDSTvTypography().detail2Style,
        )
    }
}
