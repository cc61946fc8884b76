/*
 * Draws a vertical TV menu with one text entry for each WTvMyMediaScreens value, in declaration
 * order. An entry reports its screen to onMenuSelected as soon as it gains focus, so moving focus
 * through the menu switches screens without a click. Each entry's FocusRequester is written into
 * the caller's map under the entry's index, so the caller can move focus back to a given entry.
 * Focus takes priority over selection when choosing colours.
 */
package co.valmetro.tv.evlera.ui.my.media

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.evleraTvTypography
import co.valmetro.tv.evlera.ui.my.media.navigation.WTvMyMediaScreens
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvMyMediaMenu(
    modifier: Modifier = Modifier,
    menuFocusRequesters: MutableMap<Int, FocusRequester>,
    selectedMenu: String? = null,
    onMenuSelected: (WTvMyMediaScreens) -> Unit,
) {
    FocusGroup {
        TvLazyColumn(
            modifier = modifier
                .width(265.dp),
        ) {
            items(
                count = WTvMyMediaScreens.values().size,
            ) { index ->
                val screen = WTvMyMediaScreens.values()[index]
                // remember keeps the same requester across recompositions, so the map entry stays
                // valid for the caller instead of being replaced on every pass.
                val focusRequester = remember { FocusRequester() }
                // Exposes each item's requester so callers can move focus to a menu entry
                menuFocusRequesters[index] = focusRequester
                // Selection is matched by enum name, so selectedMenu must hold a name such as
                // screen.name; null matches no entry.
                MenuItem(
                    modifier = Modifier
                        .restorableFocus()
                        .focusRequester(focusRequester),
                    selected = (selectedMenu == screen.name),
                    menu = screen,
                    focused = { onMenuSelected.invoke(screen) }
                )
            }
        }
    }
}

@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    menu: WTvMyMediaScreens,
    focused: () -> Unit,
) {
    // The same source is passed to focusable below, which lets collectIsFocusedAsState follow this
    // entry's focus.
    val interaction = remember { MutableInteractionSource() }
    val isFocused by interaction.collectIsFocusedAsState()
    // Keyed on isFocused, the effect restarts on every focus change but fires the callback only on
    // gaining focus; losing focus does nothing.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            focused.invoke()
        }
    }

    // The background comes before the padding, so the focused highlight also covers the 45 dp
    // start inset and the 10 dp vertical padding.
    Text(
        text = stringResource(menu.screenNameId),
        color = when {
            // A focused entry that is also selected shows the focused colour.
            isFocused -> EvleraColors.menuFocusedText
            selected -> EvleraColors.menuSelectedText
            else -> EvleraColors.menuDefaultText
        },
        style = evleraTvTypography().menuText,
        modifier = modifier
            .background(
                if (isFocused) EvleraColors.menuFocusedBackground else Color.Transparent,
            )
            .fillMaxWidth()
            .padding(
                start = 45.dp,
            )
            .padding(
                vertical = 10.dp,
            )
            .focusable(
                interactionSource = interaction,
            )
    )
}

@Preview
@Composable
private fun MyMediaMenuPreview() {
    // Item 0 gets its own requester at key 0, and item 1's requester replaces the one seeded under
    // key 1; the empty name matches no screen.
    WTvMyMediaMenu(
        menuFocusRequesters = mutableMapOf(1 to FocusRequester()),
        selectedMenu = "",
        onMenuSelected = {},
    )
}
