/*
 * Shows the view model's language list as a vertical TV list, with each row giving its label and a
 * selected mark. Picking a row sends a SettingEvent.Language with that row's language to the view
 * model. Focusing a row does nothing. Each row takes restorableFocus inside the surrounding
 * FocusGroup.
 */
package co.valmetro.tv.evlera.ui.setting.ui.subscreen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn

import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.SettingEvent
import co.valmetro.tv.evlera.ui.setting.ui.common.WTvSettingSubMenuTextWithSelectedIcon
import co.valmetro.tv.evlera.util.FocusGroup

import co.valmetro.tv.evlera.ui.setting.data.SettingItem

@Composable
fun WTvSettingLanguageScreen(viewModel: WTvSettingViewModel) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the list.
    val uiState by viewModel.languageState.collectAsStateWithLifecycle()
    val languages = uiState.languageList
    val onItemFocus: (SettingItem) -> Unit = {}
    // The cast expects every row item to be a SettingItem.LanguageItem, and any other SettingItem
    // type throws ClassCastException.
    val onItemSelect: (SettingItem) -> Unit = { item ->
        viewModel.uiAction(SettingEvent.Language((item as SettingItem.LanguageItem).language))
    }

    FocusGroup {
        // The list is a fixed 265dp wide and starts 100dp from the top.
        TvLazyColumn(modifier = Modifier.width(265.dp).padding(top = 100.dp)) {
            languages.forEach { language ->
                item {
                    // Keyed so that each row keeps its own state when the list changes
                    key(language.language) {
                        WTvSettingSubMenuTextWithSelectedIcon(
                            Modifier.restorableFocus(),
                            language,
                            stringResource(language.labelResId),
                            language.isSelected,
                            onItemFocus,
                            onItemSelect
                        )
                    }
                }
            }
        }
    }
}
