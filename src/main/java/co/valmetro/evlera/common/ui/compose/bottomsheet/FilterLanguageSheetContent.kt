/*
 * Builds the body of a bottom sheet for picking a language filter, putting a default entry from a
 * string resource ahead of the caller's languages. Each entry becomes a sheet item, selection is
 * matched by language code alone, and a tap hands that entry back through onSelectItem. A preview
 * feeds it a fixed sample list.
 */
package co.valmetro.evlera.common.ui.compose.bottomsheet

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.community.language.FilterLanguage
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet

@Preview
@Composable
private fun AuthorLanguageBottomSheet() {
    // Sample data for the preview; the repeated "de" entries give several rows with the same
    // label.
    val languageList = mutableListOf<FilterLanguage>().apply {
        add(FilterLanguage("en", "English"))
        add(FilterLanguage("ko", "한국어"))
        add(FilterLanguage("vi", "Ti\u00ea\u0301ng Vi\u1eb9\u0302t"))
        add(FilterLanguage("es", "espan\u0303ol"))
        add(FilterLanguage("in", "Indonesia"))
        add(FilterLanguage("zh-hans", "中文 (简体)"))
        add(FilterLanguage("zh-hant", "中文 (繁體)"))
        add(FilterLanguage("ja", "日本語"))
        add(FilterLanguage("th", "ไทย"))
        add(FilterLanguage("pt-BR", "português (BR)"))
        add(FilterLanguage("tr", "Türkçe"))
        add(FilterLanguage("fr", "français"))
        add(FilterLanguage("ru", "русский"))
        add(FilterLanguage("ar", "ةیبرعلا"))
        add(FilterLanguage("de", "Deutsch"))
        add(FilterLanguage("de", "Deutsch"))
        add(FilterLanguage("de", "Deutsch"))
        add(FilterLanguage("de", "Deutsch"))
        add(FilterLanguage("de", "Deutsch"))
        add(FilterLanguage("de", "Deutsch"))
    }
    // An empty code is passed as the selection, so only entries whose code is empty show as
    // selected.
    FilterLanguageBottomSheetContent(
        filterLanguages = languageList,
        selectedFilterLanguage = FilterLanguage("", ""),
        onSelectItem = {},
    )
}

@Composable
fun FilterLanguageBottomSheetContent(
    filterLanguages: List<FilterLanguage>,
    selectedFilterLanguage: FilterLanguage,
    onSelectItem: (FilterLanguage) -> Unit,
) {
    // Leading default entry, the given languages, then a 20.dp marker rendered as a divider
    val sheetItems = mutableListOf<Any>().apply {
        // Built with only a label, so its code is the FilterLanguage default, and it shows
        // selected when the selected entry carries that same code.
        add(FilterLanguage(languageLabel = stringResource(id = R.string.p9)))
        addAll(filterLanguages)
        // The Dp value only tags the row type; the divider ignores its size.
        add(20.dp)
    }
    WDSBottomSheet.BottomSheet {
        LazyColumn {
            // The list is not remembered, so it is rebuilt on every recomposition, and rows are
            // keyed by position because no key is given.
            items(
                items = sheetItems,
                itemContent = { language ->
                    if (language is FilterLanguage) {
                        WDSBottomSheet.Item(
                            text = language.languageLabel,
                            isSelected = language.languageCode == selectedFilterLanguage.languageCode,
                            onClick = { onSelectItem(language) }
                        )
                    } else if (language is Dp) {
                        // Rows of any other type render nothing.
                        WDSBottomSheet.Divider()
                    }
                }
            )
        }
    }
}
