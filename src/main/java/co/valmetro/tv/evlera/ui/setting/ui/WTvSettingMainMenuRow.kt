/*
 * Renders one settings menu entry as a focusable, clickable text row. Focus is tracked through a
 * remembered interaction source. When the row gains focus it reports its screen to onItemFocus,
 * and a click calls onItemSelect. Focus takes precedence over selection: a focused row changes
 * both its background and its text colour, while a selected row changes only its text colour.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens
import co.valmetro.evlera.common.ui.compose.extension.wClickable
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvSettingMainMenuRow(
    modifier: Modifier = Modifier,
    screen: WTvSettingMenuScreens,
    selected: Boolean,
    onItemFocus: (WTvSettingMenuScreens) -> Unit,
    onItemSelect: () -> Unit,
) {
    // Remembered so the same source survives recompositions; focusable writes focus events into it
    // and collectIsFocusedAsState reads them back.
    val focusInteractionSource = remember {
        MutableInteractionSource()
    }
    val isFocused by focusInteractionSource.collectIsFocusedAsState()

    // Keyed on isFocused, so the effect reruns only when focus changes; losing focus does nothing,
    // so onItemFocus fires once per focus gain.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            onItemFocus(screen)
        }
    }

    Text(
        text = stringResource(id = screen.screenNameId),
        modifier = modifier
            .fillMaxWidth()
            .background(if (isFocused) EvleraColors.focusedMenuBackground else Color.Transparent)
            .padding(start = 45.dp, top = 13.dp, bottom = 13.dp)
            .focusable(interactionSource = focusInteractionSource)
            .wClickable {
                onItemSelect()
            },
        color = when {
            isFocused -> EvleraColors.focusedMenuText
            selected -> EvleraColors.selectedMenuText
            else -> EvleraColors.defaultMenuText
        },
        style = getWDSTvTypography().detail2Style
    )
}

@Preview
@Composable
private fun WTvSettingMainMenuRowPreview() {
    WTvSettingMainMenuRow(
        screen = WTvSettingMenuScreens.LANGUAGE,
        selected = true,
        onItemFocus = {},
        onItemSelect = {},
    )
}
