/*
 * Draws one pill-shaped outlined tab button for a MediaGroupItem. The button is labelled from the
 * item's string resource and coloured by whether the item is selected. A click looks up the sealed
 * MediaGroupItem object whose resId matches the item's resId and passes that object to
 * onItemClick.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.WDSTypography as typography
import co.valmetro.evlera.common.ui.theme.title2Style

@Composable
internal fun MediaBottomTabItem(
    selected: Boolean,
    item: MediaGroupItem,
    onItemClick: (MediaGroupItem) -> Unit,
    index: Int
) {
    // The closure is remembered per item and onItemClick, so it is rebuilt only when either one
    // changes. Each sealed subclass is read as its object instance, and the first one in
    // sealedSubclasses order with an equal resId is used. If two subclasses share a resId, the
    // first one listed always wins.
    val onClick = remember(item, onItemClick) {
        {
            // Find the sealed subclass instance that shares this item's string resource
            val target = MediaGroupItem::class.sealedSubclasses
                .map { it.objectInstance as MediaGroupItem }
                .firstOrNull { it.resId == item.resId }
            // When no subclass has a matching resId, the click does nothing.
            if (target != null) {
                onItemClick(target)
            }
        }
    }

    // Selection sets both the border colour and the background colour; unselected tabs use
    // tabInactive for both.
    OutlinedButton(
        modifier = Modifier
            .height(34.dp)
            .defaultMinSize(minWidth = 104.dp)
            .padding(end = 6.dp)
            .clickable(enabled = false) {},
        shape = RoundedCornerShape(28.dp),
        border = BorderStroke(
            width = 1.dp,
            color = if (selected) EvleraColors.tabAccent() else EvleraColors.tabInactive()
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (selected) EvleraColors.tabSelectedBackground() else EvleraColors.tabInactive(),
        ),
        contentPadding = PaddingValues(horizontal = 12.dp),
        onClick = onClick
    ) {
        // The label colour stays tabAccent whether or not the tab is selected.
        Text(
            text = stringResource(item.resId),
            style = typography.title2Style,
            fontWeight = FontWeight.Bold,
            color = EvleraColors.tabAccent()
        )
    }
}
