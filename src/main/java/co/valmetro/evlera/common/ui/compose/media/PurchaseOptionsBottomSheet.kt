/*
 * Shows a bottom sheet that lists billing options as selectable rows and reports the chosen
 * option's store item id and description through onConfirm. The selection lives in the sheet state
 * as a SelectableMenuItem wrapping a list index. Tapping a row replaces it, and the confirm button
 * reads it back to index into optionDataList. Dismissing the sheet also calls onConfirm, with both
 * arguments empty. Nothing is drawn for an empty list.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import billing.ui.BillingOptionData
import co.valmetro.evlera.base.model.product.PaymentMethodType
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.SelectableMenuItem
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.compose.wds.rememberBottomSheetDialogState
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
internal fun PurchaseOptionsBottomSheet(
    modifier: Modifier = Modifier,
    optionDataList: List<BillingOptionData>,
    onConfirm: (
        storeItemId: String,
        descriptionText: String,
    ) -> Unit,
) {
    // Returning early means no sheet state is created, and the index lookups below never run
    // against an empty list.
    if (optionDataList.isEmpty()) return

    // The first option starts out selected
    val optionSheetState = rememberBottomSheetDialogState(initialItem = SelectableMenuItem(0))
    // Runs on every recomposition, so the sheet is asked to show whenever this composable is in
    // the composition.
    optionSheetState.show()
    // The remembered dismiss lambda is rebuilt only when the sheet state or the callback changes.
    WDSBottomSheet.BottomSheetDialog(
        state = optionSheetState,
        onDismiss = remember(optionSheetState, onConfirm) {
            {
                optionSheetState.hide()
                // A caller cannot tell this apart from a confirm by the callback alone. It has to
                // check the empty store item id.
                onConfirm("", "")
            }
        },
        content = {
            WDSBottomSheet.SheetContent({
                Column(
                    modifier = Modifier.background(EvleraColors.sheetBackground()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    WDSBottomSheet.Title(stringResource(R.string.purchase_options_title))
                    optionDataList.forEachIndexed { index, optionData ->
                        val isSelected = (optionSheetState.selectedItem as SelectableMenuItem<*>).value == index
                        // Jelly payments get a row with the jelly icon, and every other payment
                        // type gets a plain row. Both show the description and the price.
                        val isJelly = optionData.paymentType == PaymentMethodType.JELLY
                        // Keyed by index, so each row keeps a stable lambda that stores its own
                        // position.
                        val onSelect = remember(optionSheetState, index) {
                            {
                                optionSheetState.selectItem(SelectableMenuItem(index))
                            }
                        }
                        if (isJelly) {
                            WDSBottomSheet.IconMenuItem(
                                text = optionData.descriptionText,
                                subText = optionData.priceText,
                                drawableId = R.drawable.ic_jelly,
                                isSelected = isSelected,
                                onSelect = onSelect
                            )
                        } else {
                            WDSBottomSheet.MenuItem(
                                text = optionData.descriptionText,
                                subText = optionData.priceText,
                                isSelected = isSelected,
                                onSelect = onSelect
                            )
                        }
                    }
                    // On confirm, the stored index is looked up in optionDataList, and that
                    // entry's store item id and description are sent to onConfirm before the sheet
                    // hides.
                    WDSButton.GradientButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                            .height(50.dp),
                        text = stringResource(R.string.confirm),
                        onClick = {
                            val selectedIndex: Int = (optionSheetState.selectedItem as SelectableMenuItem<Int>).value
                            val selectedItem = optionDataList[selectedIndex]
                            onConfirm(selectedItem.storeItemIdValue, selectedItem.descriptionText)
                            optionSheetState.hide()
                        }
                    )
                }
            })
        }
    )
}
