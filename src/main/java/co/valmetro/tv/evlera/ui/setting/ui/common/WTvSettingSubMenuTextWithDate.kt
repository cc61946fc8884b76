/*
 * Draws one settings row for a TV screen, with a title of up to three lines above a date line in a
 * full-width column. The column's focus state drives its background, both text colors and the
 * focus callback. Selecting the row passes the same item to onItemSelect through wClickable.
 */
package co.valmetro.tv.evlera.ui.setting.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.common.ui.compose.extension.wClickable
import co.valmetro.evlera.common.ui.theme.EvleraColors

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

@Composable
fun WTvSettingSubMenuTextWithDate(
    modifier: Modifier = Modifier,
    item: SettingItem,
    itemText: String,
    dateText: String,
    onItemFocus: (SettingItem) -> Unit,
    onItemSelect: (SettingItem) -> Unit
) {
    // remember keeps one source across recompositions, so focusable and the focus state read from
    // it stay tied together.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Report the item once it gains focus
    LaunchedEffect(isFocused) {
        // The effect restarts whenever isFocused changes, and this check means losing focus
        // reports nothing, so onItemFocus runs once for each time the row gains focus.
        if (isFocused) {
            onItemFocus(item)
        }
    }

    // focusable must get this same interactionSource; with a separate one, isFocused would stay
    // false and the row would never highlight.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = if(isFocused) EvleraColors.focusedBackgroundColor() else Color.Transparent)
            .focusable(
                interactionSource = interactionSource
            )
            .wClickable { onItemSelect(item) }
    ) {
        // The title is cut with an ellipsis after three lines, and it keeps 65dp clear on the
        // right.
        Text(
            text = itemText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 14.dp, end = 65.dp),
            color = if(isFocused) EvleraColors.focusedTextColor() else EvleraColors.textColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = getWDSTvTypography().detail2Style
        )
        Spacer(
            modifier = Modifier
                .height(6.dp)
        )
        // The date line takes only its own width, and its bottom padding mirrors the title's 14dp
        // top padding.
        Text(
            text = dateText,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 20.dp, bottom = 14.dp),
            color = if(isFocused) EvleraColors.focusedTextColor() else EvleraColors.textColor(),
            style = getWDSTvTypography().detail1Style
        )
    }
}
