/*
 * Renders a TV side panel that lists playback options, such as resolutions or subtitle tracks,
 * under a title, marks the selected one with a check and reports picks and back presses to the
 * caller. The state-based overload resolves the title text and hands off to the list-based
 * overload. That overload draws the title, builds one row per item and sends focus into the panel
 * once the first row exists. Each row is a focusable, clickable line whose background and text
 * colour follow focus first and selection second. Two previews feed sample states through the
 * state-based entry point.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.playback.PlaybackResources
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Sample with four resolution rows. The selected item is a separate instance, so the check mark
 * lands on the "Auto" row only if MenuItem equality compares by value.
 */
@Preview
@Composable
fun PlaybackOptionScreenPreview() {
    val sampleState = WTvPlaybackOptionMenuState(
        title = "화질",
        menuItems = listOf(
            MenuItem.ResolutionMenu("Auto", 0, ""),
            MenuItem.ResolutionMenu("1080p", 0, ""),
            MenuItem.ResolutionMenu("720p", 0, ""),
            MenuItem.ResolutionMenu("360p", 0, "")
        ),
        selectedItem = MenuItem.ResolutionMenu("Auto", 0, "")
    )

    Box(
        modifier = Modifier
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        WTvPlaybackOptionScreen(
            modifier = Modifier
                .width(335.dp)
                .fillMaxHeight(),
            state = sampleState,
            onSelected = {},
            onBack = {}
        )
    }
}

/**
 * Sample mixing a row whose name comes from a string resource with a row that has a plain label.
 */
@Preview
@Composable
fun PlaybackSubtitleOptionPreview() {
    val sampleState = WTvPlaybackOptionMenuState(
        title = "Subtitle",
        menuItems = listOf(
            MenuItem.SubtitleMenu(nameRes = PlaybackResources.StringRes.Off, trackId = "", language = ""),
            MenuItem.SubtitleMenu(subtitle = "한국어", trackId = "", language = "")
        ),
        selectedItem = MenuItem.SubtitleMenu(subtitle = "한국어", trackId = "", language = "")
    )

    Box(
        modifier = Modifier
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        WTvPlaybackOptionScreen(
            modifier = Modifier
                .width(335.dp)
                .fillMaxHeight(),
            state = sampleState,
            onSelected = {},
            onBack = {}
        )
    }
}

/**
 * Entry point that takes a whole menu state. When the menu has no items it composes nothing, so no
 * title is shown, no focus is requested and no back handling is installed.
 */
@Composable
fun WTvPlaybackOptionScreen(
    modifier: Modifier = Modifier,
    state: WTvPlaybackOptionMenuState,
    onSelected: (MenuItem) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // A non-zero titleRes takes precedence over the plain title; 0 means no resource is set.
    val title = if (state.titleRes != 0) context.getString(state.titleRes) else state.title

    if (state.menuItems.isNotEmpty()) {
        WTvPlaybackOptionScreen(
            modifier = modifier,
            title = title,
            menuItems = state.menuItems,
            selectedItem = state.selectedItem,
            onSelected = onSelected,
            onBack = onBack
        )
    }
}

/**
 * Draws the panel from explicit values. The default selected item marks no row unless some menu
 * item equals it.
 */
@Composable
fun WTvPlaybackOptionScreen(
    modifier: Modifier = Modifier,
    title: String,
    menuItems: List<MenuItem>,
    selectedItem: MenuItem = MenuItem.DefaultItem.DEFAULT,
    onSelected: (MenuItem) -> Unit,
    onBack: () -> Unit
) {
    // Remembered so that the requester attached to the Column is the same one asked for focus from
    // the first row's effect.
    val focusRequester = remember { FocusRequester() }

    // Returning true marks the back key event as consumed
    val onBackAction = remember(onBack) {
        {
            onBack()
            true
        }
    }

    Column(
        modifier = modifier
            .handleDPadKeyEvents(
                onBack = onBackAction
            )
            .focusRequester(focusRequester),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(start = 30.dp, top = 40.dp, end = 30.dp),
            text = title,
            color = EvleraColors.primaryText(),
            style = getWDSTvTypography().title2Style
        )

        Spacer(modifier = Modifier.height(40.dp))
        TvLazyColumn {
            itemsIndexed(menuItems) { index, item ->
                val text = if (item.resId != 0) stringResource(id = item.resId) else item.label
                WTvSelectMenuItem(
                    title = text,
                    selected = item == selectedItem,
                    onClicked = { onSelected(item) }
                )
                // Runs once the first row exists (the lazy column composes its rows after the
                // Column), so the focus enters the rows. D-pad and back keys then reach this screen
                // without the user moving focus first.
                if (index == 0) {
                    // The Unit key runs this once while the first row stays composed. If that row
                    // scrolls out of the lazy column and comes back, it is composed again and
                    // focus is requested again.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                }
            }
        }
    }
}

@Composable
fun WTvSelectMenuItem(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean = false,
    onClicked: () -> Unit,
) {
    // The same source is given to focusable and read by collectIsFocusedAsState, so isFocused
    // tracks exactly this row's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    Row(
        modifier = modifier
            .background(if (isFocused) EvleraColors.focusBackground() else Color.Transparent)
            .focusable(interactionSource = interactionSource)
            .clickable { onClicked() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Hidden with alpha instead of being removed, so the check icon keeps its space and every
        // label starts at the same x position, whether its row is selected or not.
        Image(
            modifier = Modifier
                .padding(start = 25.5.dp)
                .size(width = 10.7.dp, height = 7.6.dp)
                .alpha(if (selected) 1f else 0f),
            painter = painterResource(PlaybackResources.Icons.CheckIcon),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(8.8.dp))

        // Fills the width left in the Row, so the focus background behind the row spans the space
        // the row is given, not just the label.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 13.dp, bottom = 13.dp),
            text = title,
            color = when {
                isFocused -> EvleraColors.focusedText()
                selected -> EvleraColors.primaryText()
                else -> EvleraColors.secondaryText()
            },
            style = getWDSTvTypography().detail2Style,
        )
    }
}
