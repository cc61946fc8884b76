/*
 * Draws one focusable, clickable settings sub-menu row: a check icon that is visible only for the
 * selected entry, followed by the entry's text. A remembered interaction source tracks focus. That
 * focus state colors the row background and the text, and it triggers the focus callback. A click
 * reports the item through the select callback. When choosing the text color, focus takes priority
 * over selection.
 */
package co.valmetro.tv.evlera.ui.setting.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.tvTypography
import co.valmetro.tv.evlera.ui.setting.R
import co.valmetro.evlera.common.ui.compose.extension.wClickable
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.tv.evlera.ui.setting.data.SettingItem

/**
 * The row keeps no selection state of its own, so it redraws the check and text color only when
 * the caller passes a new selected value.
 */
@Composable
fun WTvSettingSubMenuTextWithSelectedIcon(
    modifier: Modifier = Modifier,
    item: SettingItem,
    itemText: String,
    selected: Boolean = false,
    onItemFocus: (item: SettingItem) -> Unit,
    onItemSelect: (item: SettingItem) -> Unit
) {
    // The same source is handed to focusable below, so isFocused follows this row's own focus, and
    // remember keeps that source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Keyed on isFocused, the effect restarts on every focus change but calls onItemFocus only
    // when focus is gained, so losing focus reports nothing and recompositions while focused do
    // not repeat the call.
    LaunchedEffect(
        key1 = isFocused
    ) {
        if (isFocused) {
            onItemFocus(item)
        }
    }
    Row(
        modifier = modifier
            .background(
                if (isFocused) {
                    EvleraColors.focusedBackground()
                } else {
                    Color.Transparent
                }
            )
            .focusable(
                interactionSource = interactionSource
            )
            .wClickable(
                onClick = {
                    onItemSelect(item)
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon keeps its space in the row and is only hidden when the item is not selected
        Image(
            painter = painterResource(R.drawable.ic_selected_check),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 25.5.dp,
                )
                .size(
                    width = 10.7.dp,
                    height = 7.6.dp
                ).alpha(
                    alpha = if (selected) {
                        1f
                    } else {
                        0f
                    }
                ),
        )
        // This gap sits after the icon, whose width stays reserved even while hidden, so the text
        // starts at the same offset in every row.
        Spacer(modifier = Modifier.width(8.8.dp))
        Text(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    top = 13.dp,
                    bottom = 13.dp
                ),
            text = itemText,
            style = tvTypography()
                .body,
            color = if (isFocused) {
                // Focus is checked before selection, so a row that is both focused and selected
                // uses focusedText rather than selectedText.
                EvleraColors.focusedText()
            } else if (selected) {
                EvleraColors.selectedText()
            } else {
                EvleraColors.unselectedText()
            }
        )
    }
}
