/*
 * Draws the top bar of the TV main screen: a centred logo, a tab row at the start and a round
 * settings toggle at the end, all inside one FocusGroup. Selection follows focus, since focusing a
 * tab calls onTabSelect with that screen, while focusing the settings surface calls onSettingFocus
 * and toggling it selects the last entry of tabList. The caller owns selectedIndex and
 * focusRequesters: shown tab i uses focusRequesters[i] and the settings surface uses the last
 * requester. A shared focus flag set by the tab row decides whether the underline indicator is
 * drawn.
 */
package co.valmetro.tv.evlera.ui.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Surface
import androidx.tv.material3.Tab
import androidx.tv.material3.TabRow
import androidx.tv.material3.TabRowDefaults
import androidx.tv.material3.Text
import androidx.tv.material3.ToggleableSurfaceDefaults
import co.valmetro.tv.evlera.WDSTvTypography
import co.valmetro.tv.evlera.navigation.WTvCommonScreens
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.common.ui.theme.EvleraColors

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun WTvMainTopBar(
    modifier: Modifier = Modifier,
    tabList: List<WTvCommonScreens>,
    focusRequesters: List<FocusRequester>,
    selectedIndex: Int,
    onTabSelect: (screen: WTvCommonScreens) -> Unit,
    onSettingFocus: () -> Unit,
    onExit: () -> Unit = {},
) {
    // Used only to turn each tab's screen into its localized label.
    val context = LocalContext.current
    // Lets a clicked tab try to pass focus to the content below the bar.
    val focusManager = LocalFocusManager.current

    // Held as state, so the indicator lambda recomposes whenever focus enters or leaves the tab
    // row.
    var isFocused = remember {
        mutableStateOf(value = false)
    }

    FocusGroup(
        modifier = modifier
    ) {
        // NOTE) 탭 상단
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 45.dp,
                    top = 20.dp,
                    end = 47.dp,
                )
        ) {
            // NOTE) 비토 로고
            Image(
                painter = painterResource(id = co.valmetro.tv.evlera.R.drawable.tv_login_logo),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = 100.dp,
                        height = 14.dp
                    )
                    .align(alignment = Alignment.Center)
            )
            val settingModifier = Modifier
                .height(24.dp)
                .wrapContentWidth()
                .onFocusChanged {
                    // hasFocus is also true while a child tab holds focus, so the flag stays set
                    // as the D-pad moves between tabs and clears once focus goes to the settings
                    // surface or below.
                    isFocused.value = (it.isFocused || it.hasFocus)
                }
                .align(alignment = Alignment.CenterStart)
            // NOTE) 탭 리스트
            TabRow(
                selectedTabIndex = selectedIndex,
                modifier = settingModifier,
                separator = { /* nothing */
                },
                indicator = { tabPositions ->
                    // The indicator is only drawn while the tab row holds focus
                    if (isFocused.value) {
                        // The index is capped at lastIndex - 1; with five screens (lastIndex 4)
                        // the cap is 3, so when selectedIndex is 4, the settings entry, the
                        // underline stays under the tab at index 3.
                        TabRowDefaults.UnderlinedIndicator(
                            tabPositions[selectedIndex.coerceAtMost(tabList.lastIndex - 1)],
                            Modifier.offset(
                                y = 2.dp
                            ),
                            EvleraColors.indicatorActive,
                            EvleraColors.indicatorInactive,
                        )
                    }
                }
            ) {
                // Entries whose screenNameId is -1 get no tab, and index counts only the kept
                // entries. That index is compared with selectedIndex and used to pick a focus
                // requester, so dropping an earlier entry shifts every later tab's index relative
                // to tabList.
                tabList.filter {
                    it.screenNameId != -1
                }.forEachIndexed { index, tab ->
                    val selected = selectedIndex == index
                    // onFocus selects the screen as soon as the tab gains focus, so moving across
                    // tabs switches screens without a click. moveFocus returns false when nothing
                    // focusable lies below, and only then does onExit run.
                    Tab(
                        selected = selected,
                        modifier =
                        Modifier.restorableFocus()
                            .focusRequester(focusRequesters[index]),
                        onFocus = {
                            onTabSelect(
                                tab
                            )
                        },
                        onClick = {
                            // A screen that the search finds nothing of below the tab (the artists' list starts at
                            // the screen's top) takes the focus on Exit, as after BACK.
                            if (!focusManager.moveFocus(FocusDirection.Down)) onExit()
                        },
                        content = {
                            Text(
                                text = tab.getLocalizedName(context),
                                modifier =
                                Modifier.alpha(
                                    alpha = if (selected) {
                                        // The selected tab's label is drawn fully opaque, while
                                        // the others are dimmed to 0.4.
                                        1.0f
                                    } else {
                                        0.4f
                                    }
                                ),
                                color = EvleraColors.tabText,
                                style = WDSTvTypography.tabLabel,
                            )
                        },
                    )
                }
            }
            // NOTE) 설정 탭
            val settingFocus = Modifier
                .size(30.dp)
                .align(alignment = Alignment.CenterEnd)
                .restorableFocus()
                .focusRequester(focusRequesters[focusRequesters.lastIndex])
                .then(other = Modifier.onFocusChanged {
                    // Only direct focus counts here, since the surface has empty content and no
                    // child that could hold focus.
                    if (it.isFocused) {
                        onSettingFocus.invoke()
                    }
                })
            // Acts as the settings toggle: it shows as checked only when selectedIndex equals
            // tabList.lastIndex. Changing it selects tabList.last(). Its container stays
            // transparent while unfocused, and a focused scale of 1.0 keeps it from growing on
            // focus.
            Surface(
                modifier = settingFocus,
                checked = selectedIndex == tabList.lastIndex,
                onCheckedChange = {
                    onTabSelect(tabList.last())
                },
                shape = ToggleableSurfaceDefaults.shape(shape = CircleShape),
                colors = ToggleableSurfaceDefaults.colors(
                    containerColor = Color.Transparent,
                    contentColor = EvleraColors.settingContent,
                    focusedSelectedContainerColor = EvleraColors.settingFocusedSelectedContainer,
                    focusedSelectedContentColor = EvleraColors.settingFocusedSelectedContent,
                ),
                scale = ToggleableSurfaceDefaults.scale(focusedScale = 1.0f),
                content = {},
            )
        }
    }
}
