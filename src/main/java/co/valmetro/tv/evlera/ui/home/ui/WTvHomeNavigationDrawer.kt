/*
 * Builds the TV home screen's modal side drawer: a column of menu rows, each shown only when the
 * home view state holds data for that section, or, for sign-in, when the user is logged out. Rows
 * are numbered in the order they appear, and each reports its number through focusedIndex as soon
 * as it gains focus, with no press needed. D-pad key releases on the drawer close it on right or
 * enter, may consume up, and pass back to the caller's handler. When the drawer opens, focus is
 * moved to the row at initialFocusedIndex using the requesters gathered while the rows compose.
 */
package co.valmetro.tv.evlera.ui.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.extension.handleDPadKeyReleaseEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.home.R
import co.valmetro.evlera.common.ui.theme.EvleraColors

import kotlinx.coroutines.launch

/**
 * initialFocusedIndex and the numbers passed to focusedIndex both count only the rows currently
 * shown, so they are positions among visible rows rather than fixed menu entries.
 */
@Composable
fun WTvHomeNavigationDrawer(
    modifier: Modifier = Modifier,
    homeViewState: WTvHomeViewState,
    drawerState: DrawerState,
    isLoggedIn: Boolean,
    initialFocusedIndex: Int,
    focusedIndex: (Int) -> Unit,
    onNavigationDrawerClosed: () -> Unit,
    canHandleBack: (() -> Boolean)?,
    mainContent: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Created anew on each recomposition of this function and filled only as drawer rows compose,
    // so its order matches the row numbering and it is empty while loading.
    val focusRequesters = mutableListOf<FocusRequester>()

    // Always returns false, whether or not the drawer was open; if the drawer is already closed,
    // it does nothing else.
    val onSelected: () -> Boolean = {
        if (drawerState.isOpen) {
            coroutineScope.launch {
                drawerState.close()
                // Runs only after close() returns, which is after the close animation ends; if the
                // scope is cancelled first, this callback is skipped.
                onNavigationDrawerClosed()
            }
        }
        false
    }

    // Keyed on the settled drawer value, so it runs again each time the drawer finishes opening or
    // closing, but acts only on Open.
    LaunchedEffect(drawerState.currentValue) {
        if (drawerState.currentValue == DrawerValue.Open && focusRequesters.isNotEmpty()) {
            // runCatching absorbs an out-of-range index, for example initialFocusedIndex 3 when
            // only two rows are shown, and also a requester not yet attached; in either case no
            // row gets focus.
            runCatching { focusRequesters[initialFocusedIndex].requestFocus() }
        }
    }

    // onBack receives canHandleBack as given, so a null value passes through unchanged to the key
    // handler.
    ModalNavigationDrawer(
        modifier = modifier.handleDPadKeyReleaseEvents(
            onRight = onSelected,
            // Keeps focus inside the open drawer when moving up from the first item
            onUp = {
                drawerState.isOpen && initialFocusedIndex == 0
            },
            onEnter = onSelected,
            onBack = canHandleBack,
        ),
        drawerContent = {
            ModalDrawerSheet(
                drawerShape = RectangleShape,
                drawerContainerColor = EvleraColors.Black,
            ) {
                // While loading, the sheet is empty, so no requesters are added and the open
                // effect above has nothing to focus.
                if (!homeViewState.loading) {
                    Column(
                        modifier = Modifier
                            .width(240.dp)
                            .fillMaxHeight()
                            .focusGroup(),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // Counts visible rows. For example, with no recent media, a non-empty live
                        // list, a logged-out user and non-empty artist media, the rows are Live 0,
                        // Sign in 1 and Media 2.
                        var index = 0
                        if (homeViewState.recentMediaList.isNotEmpty()) {
                            // Captured before the requester is added, so the row's number equals
                            // its position in focusRequesters.
                            val itemIndex = index++
                            FocusRequester()
                                .run { focusRequesters.add(this); this }
                                .let {
                                    WTvMainNavigationRow(
                                        text = stringResource(R.string.home_menu_recent),
                                        requester = it,
                                        onClick = { focusedIndex(itemIndex) },
                                    )
                                }
                        }
                        // Each block below follows the same pattern: take the next number,
                        // register a new requester, and render the row with it.
                        if (homeViewState.liveList.isNotEmpty()) {
                            val itemIndex = index++
                            FocusRequester()
                                .run { focusRequesters.add(this); this }
                                .let {
                                    WTvMainNavigationRow(
                                        text = stringResource(R.string.home_menu_live),
                                        requester = it,
                                        onClick = { focusedIndex(itemIndex) },
                                    )
                                }
                        }
                        // Shown only to logged-out users, so logging in shifts every later row's
                        // number down by one.
                        if (!isLoggedIn) {
                            val itemIndex = index++
                            FocusRequester()
                                .run { focusRequesters.add(this); this }
                                .let {
                                    WTvMainNavigationRow(
                                        text = stringResource(R.string.home_menu_sign_in),
                                        requester = it,
                                        onClick = { focusedIndex(itemIndex) },
                                    )
                                }
                        }
                        if (homeViewState.recentMediaMyArtistList.isNotEmpty()) {
                            val itemIndex = index++
                            FocusRequester()
                                .run { focusRequesters.add(this); this }
                                .let {
                                    WTvMainNavigationRow(
                                        text = stringResource(R.string.home_menu_media),
                                        requester = it,
                                        onClick = { focusedIndex(itemIndex) },
                                    )
                                }
                        }
                        if (homeViewState.recentProductsList.isNotEmpty()) {
                            val itemIndex = index++
                            FocusRequester()
                                .run { focusRequesters.add(this); this }
                                .let {
                                    WTvMainNavigationRow(
                                        text = stringResource(R.string.home_menu_membership),
                                        requester = it,
                                        onClick = { focusedIndex(itemIndex) },
                                    )
                                }
                        }
                        if (homeViewState.endedLiveList.isNotEmpty()) {
                            val itemIndex = index++
                            FocusRequester()
                                .run { focusRequesters.add(this); this }
                                .let {
                                    WTvMainNavigationRow(
                                        text = stringResource(R.string.home_menu_artist),
                                        requester = it,
                                        onClick = { focusedIndex(itemIndex) },
                                    )
                                }
                        }
                        if (homeViewState.userHistoryList.isNotEmpty()) {
                            // The last row takes the current number without incrementing, since no
                            // row follows it.
                            val itemIndex = index
                            FocusRequester()
                                .run { focusRequesters.add(this); this }
                                .let {
                                    WTvMainNavigationRow(
                                        text = stringResource(R.string.home_menu_collection),
                                        requester = it,
                                        onClick = { focusedIndex(itemIndex) },
                                    )
                                }
                        }
                    }
                }
            }
        },
        drawerState = drawerState,
        content = { mainContent() },
    )
}

/**
 * One drawer entry whose colours and dot size follow its own focus state; focus, not a press, is
 * what selects it.
 */
@Composable
private fun WTvMainNavigationRow(
    text: String,
    requester: FocusRequester,
    onClick: () -> Unit,
) {
    // Remembered so the focus flag collected from it survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()

    // 포커스가 들어오면 클릭 이벤트를 트리거
    LaunchedEffect(isFocused.value) {
        // Keyed on the focus flag, so onClick fires once each time the row gains focus rather than
        // on every recomposition; losing focus restarts the effect without calling it.
        if (isFocused.value) {
            onClick()
        }
    }

    // focusRequester comes before focusable so that requests from the drawer reach this row's own
    // focus target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .focusRequester(requester)
            .focusable(interactionSource = interactionSource)
            .background(if (isFocused.value) EvleraColors.FocusedBackground else EvleraColors.DefaultBackground),
        horizontalArrangement = Arrangement.spacedBy(10.5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 30dp start inset is applied before the 4dp size, so it sits outside the dot. The
        // 1.5x focus scale affects drawing only, so the dot shows as 6dp without moving the text.
        Box(
            modifier = Modifier
                .padding(start = 30.dp)
                .size(4.dp)
                .scale(if (isFocused.value) 1.5f else 1.0f)
                .clip(CircleShape)
                .background(if (isFocused.value) EvleraColors.White else EvleraColors.Gray),
        )
        // Uses the same focus flag as the dot, so both switch from gray to white together.
        Text(
            text = text,
            color = if (isFocused.value) EvleraColors.White else EvleraColors.Gray,
            style = getWDSTvTypography().body
        )
    }
}
