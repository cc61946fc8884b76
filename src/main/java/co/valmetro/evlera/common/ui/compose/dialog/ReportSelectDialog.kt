/*
 * Draws a report-reason picker as a radio-list popup when its state is shown, with an optional
 * extra section for reporting media. The reason list comes from the state's actions, and every
 * exit path goes through dismissAction. Cancel calls only dismissAction. Done calls onConfirm and
 * then dismissAction. Tapping the optional media section calls its own action and then
 * dismissAction. The selected position is handed to positiveAction through the popup.
 */
package co.valmetro.evlera.common.ui.compose.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res3.R2
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickableWithDelay
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

@Composable
fun <T> ReportSelectDialog(
    state: ReportDialogState<T>,
    withBottomContent: Boolean = false,
    positiveAction: (pos: Int) -> Unit,
    onConfirm: () -> Unit = {},
    xMediaReportAction: () -> Unit,
    dismissAction: () -> Unit,
) {
    // When shown is false nothing is composed, so the caller's state alone decides whether the
    // popup exists.
    if (state.shown) {
        val reportActions = state.data.actions
        // The slot is built only when withBottomContent is true; otherwise null is passed and the
        // popup gets no bottom content.
        val bottomContentSlot: (@Composable () -> Unit)? = if (withBottomContent) {
            {
                // xMediaReportAction runs before dismissAction, so the report callback fires while
                // the dialog state still reads as shown.
                XMediaReportSlot {
                    xMediaReportAction()
                    dismissAction()
                }
            }
        } else null
        // Items are mapped from actions in their existing order, so a position passed to
        // positiveAction lines up with the same index in state.data.actions.
        WDSPopup.RadioListPopup(
            message = stringResource(id = R2.String.reportSelectMessage),
            items = reportActions.map { it.text },
            bottomContentSlot = bottomContentSlot,
            onCancel = dismissAction,
            cancelLabel = stringResource(id = R2.String.reportSelectCancel),
            onSelectionModelDone = positiveAction,
            doneLabel = stringResource(id = R2.String.reportSelectDone),
            onDone = {
                onConfirm()
                dismissAction()
            }
        )
    }
}

/**
 * The whole column is the tap target, so tapping the divider, title, icon or description all
 * trigger the same action.
 */
@Composable
fun XMediaReportSlot(
    xMediaReportAction: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithDelay { xMediaReportAction.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // padding comes before background, so the 1dp divider is drawn inset 22dp from each side
        // rather than edge to edge.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 22.dp)
                .background(
                    color = EvleraColors.divider
                )
        )
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 22.dp, end = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title all width left after the fixed 30dp gap and the icon,
            // keeping the icon at the row's end.
            Text(
                text = stringResource(id = R2.String.xMediaReportTitle),
                modifier = Modifier.weight(1f),
                color = EvleraColors.primaryText,
                style = typography.titleTextStyle
            )
            Spacer(modifier = Modifier.size(30.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This 4dp gap lowers the icon below the top of the top-aligned row.
                Spacer(modifier = Modifier.height(4.dp))
                Image(
                    painter = painterResource(id = R2.Drawable2.xMediaReportIcon),
                    contentDescription = null
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(id = R2.String.xMediaReportDescription),
            modifier = Modifier.padding(horizontal = 22.dp),
            color = EvleraColors.secondaryText,
            style = typography.messageTextStyle
        )
        Spacer(modifier = Modifier.height(5.dp))
    }
}
