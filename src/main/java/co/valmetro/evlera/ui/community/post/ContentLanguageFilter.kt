/*
 * Shows the currently selected content language as a tappable label with a small dropdown icon
 * beside it. The caller supplies and owns the state flow of the selected FilterLanguage; it is
 * wrapped by rememberFlowWithLifecycle and collected as Compose state, so each new emission
 * redraws the label. Tapping anywhere on the label or icon calls onFilterClick.
 */
package co.valmetro.evlera.ui.community.post

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import co.valmetro.evlera.base.model.community.language.FilterLanguage
import co.valmetro.evlera.common.ui.compose.extension.clickable
import co.valmetro.evlera.common.ui.compose.extension.getTextDp
import co.valmetro.evlera.common.ui.compose.extension.rememberFlowWithLifecycle
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.R
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun ContentLanguageFilter(
    modifier: Modifier = Modifier.fillMaxWidth().background(EvleraColors.filterBackground())
    .padding(start = 22.dp, top = 24.dp, end = 22.dp, bottom = 0.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    selectedFilterLanguage: MutableStateFlow<FilterLanguage>,
    onFilterClick: () -> Unit,
) {
    // Until the flow delivers its first value, a placeholder FilterLanguage built from two empty
    // strings is shown, so the label starts on the default text.
    val filterLanguage by rememberFlowWithLifecycle(selectedFilterLanguage).collectAsState(
        initial = FilterLanguage("", ""),
    )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment,
    ) {
        // The click handler sits on the ConstraintLayout, so the text and the icon form a single
        // touch target.
        ConstraintLayout(
            Modifier.clickable { onFilterClick() },
        ) {
            val (languageName, languageFilterDropDown) = createRefs()
            Text(
                // Falls back to the default label when no language label is set
                text = filterLanguage.languageLabel.takeIf {
                    // Both a null label and an empty label fall through to the default string
                    // resource.
                    !it.isNullOrEmpty()
                } ?: stringResource(R.string.language_filter_default),
                modifier = Modifier.constrainAs(languageName) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                color = EvleraColors.labelText(),
                fontSize = 14.getTextDp(),
                fontWeight = FontWeight.y.B(),
            )
            Image(
                modifier = Modifier.constrainAs(languageFilterDropDown) {
                    // Linking the icon's top and bottom to the text's top and bottom centres the
                    // 16dp icon vertically on the text, whatever the font size.
                    top.linkTo(languageName.top)
                    // The icon starts 5dp after the text ends, so it moves right as a longer
                    // language label grows.
                    start.linkTo(languageName.end, 5.dp)
                    width = Dimension.value(16.dp)
                    height = Dimension.value(16.dp)
                    bottom.linkTo(languageName.bottom)
                },
                painter = painterResource(id = R.drawable.ic_language_filter_dropdown),
                contentDescription = null,
            )
        }
    }
}

@Preview()
@Composable
fun ContentLanguageFilterPreview() {
    // The preview passes a fixed flow and a click handler that does nothing.
    ContentLanguageFilter(selectedFilterLanguage = MutableStateFlow(FilterLanguage("", "all")), onFilterClick = {})
}
