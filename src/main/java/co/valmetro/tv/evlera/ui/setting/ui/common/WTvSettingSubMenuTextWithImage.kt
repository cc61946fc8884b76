/*
 * Draws one row of a TV settings submenu, with a small round image and a text label, and reports
 * focus and clicks to the caller through callbacks. One remembered interaction source is shared by
 * the focusable modifier and a focus-state collector. The resulting focus flag drives the
 * background, the text color and an effect that calls onItemFocus when the row gains focus. The
 * handler passed to wClickable calls onItemSelect. The caller's selected flag only changes the
 * text color.
 */
package co.valmetro.tv.evlera.ui.setting.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.common.ui.compose.extension.wClickable
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

@Composable
internal fun WTvSettingSubMenuTextWithImage(
    modifier: Modifier = Modifier,
    item: SettingItem,
    itemText: String,
    imageUrl: String,
    selected: Boolean,
    onItemFocus: (SettingItem) -> Unit,
    onItemSelect: (SettingItem) -> Unit,
) {
    // This same source is passed to focusable below, so collectIsFocusedAsState sees this row's
    // focus events; remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val focused: Boolean by interactionSource.collectIsFocusedAsState()
    // Keyed on focused, so it reruns on every change, but only gaining focus calls onItemFocus;
    // losing focus does nothing.
    LaunchedEffect(focused) {
        if (focused) {
            onItemFocus(item)
        }
    }

    Row(
        modifier = modifier
            .background(if (focused) EvleraColors.focusedBackground else Color.Transparent)
            .focusable(interactionSource = interactionSource)
            .wClickable {
                onItemSelect(item)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes before size, so the 20dp image sits inside a 20dp start inset and the clip
        // rounds only the image.
        WImage(
            modifier = Modifier
                .padding(start = 20.dp)
                .clip(CircleShape)
                .size(20.dp),
            contentUrl = imageUrl,
            imageType = "original",
        )

        Spacer(modifier = Modifier.width(8.dp))
        // fillMaxWidth gives the label the rest of the row.
        Text(
            text = itemText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 13.dp,
                    bottom = 13.dp
                ),
            color = when {
                // Focus is checked first, so a row that is both focused and selected shows the
                // focused color.
                focused -> EvleraColors.focusedText
                selected -> EvleraColors.selectedText
                else -> EvleraColors.unselectedText
            },
            style = getWDSTvTypography().body2
        )
    }
}
