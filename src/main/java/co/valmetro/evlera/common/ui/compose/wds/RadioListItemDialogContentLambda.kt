/*
 * Draws the body of a single-choice dialog: an optional title, a scrolling list of radio rows, and
 * a bottom button row. The chosen index is kept in local Compose state and changes only when a
 * row's radio button is tapped. It is read when the fourth callback handed to
 * WDSPopup.BottomButtonRow runs, so the caller gets the index that is current at that moment.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * Holds the dialog's texts, callbacks and items. In each item, the first string is the label and
 * the second is an optional description. The item's list position is the index passed to
 * onSelected.
 */
internal class RadioListItemDialogContentLambda(
    private val modifier: Modifier,
    private val title: String?,
    private val confirmText: String,
    private val confirmAction: () -> Unit,
    private val cancelText: String,
    private val onSelected: (Int) -> Unit,
    private val singleLine: Boolean,
    private val items: List<Pair<String, String>>
) {
    @Composable
    fun Content() {
        // Index into items, starting at the first entry. Because remember has no keys, the value
        // is kept across recompositions even if items changes. If items is empty, no rows are
        // drawn, yet 0 is still the index onSelected receives.
        var selected by remember { mutableStateOf(0) }

        Column(
            modifier = modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(26.dp))
            // A null title draws no text and adds no bottom padding, so the list sits right under
            // the top spacer.
            title?.let {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(start = 28.dp, end = 28.dp, bottom = 20.dp),
                    color = MaterialTheme.colors.onSurface,
                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                    overflow = if (singleLine) {
                        // With singleLine, the title is cut to one line ending in an ellipsis.
                        // Otherwise it wraps to any number of lines and is clipped only at its
                        // bounds.
                        TextOverflow.Ellipsis
                    } else {
                        TextOverflow.Clip
                    },
                    style = typography.detail4Style
                )
            }
            // The list grows with its rows up to 512dp tall and then scrolls inside that cap, so a
            // long list does not push the button row further down. Rows are spaced 24dp apart.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 22.dp, end = 22.dp)
                    .sizeIn(maxHeight = 512.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                for (i in items.indices) {
                    val item = items[i]
                    val isItemSelected = i == selected

                    Row(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the radio button changes the selection, and tapping the label does
                        // nothing. A tap only updates local state and calls no outside callback.
                        WDSRadioButton(
                            size = 24.dp,
                            checked = isItemSelected,
                            onClick = {
                                selected = i
                            }
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Both the label colour and its text style switch with selection, so
                            // the chosen row stands out beyond its checked button.
                            Text(
                                text = item.first,
                                color = if (isItemSelected) EvleraColors.selectedItemColor else EvleraColors.itemColor,
                                style = if (isItemSelected) {
                                    typography.selectedItemStyle
                                } else {
                                    typography.itemStyle
                                }
                            )
                            // An empty second string leaves out the description line entirely
                            // rather than drawing a blank one.
                            if (item.second.isNotEmpty()) {
                                Text(
                                    text = item.second,
                                    color = EvleraColors.descriptionColor,
                                    style = typography.descriptionStyle
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
            // The arguments are positional. The last lambda reads selected when it runs, so it
            // passes the index from the latest tap, not the value at composition.
            WDSPopup.BottomButtonRow(
                confirmText,
                confirmAction,
                cancelText,
                { onSelected(selected) },
            )
        }
    }
}
