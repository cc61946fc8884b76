/*
 * Lays out a consent result dialog body as stateless Compose UI, so new arguments simply redraw
 * it. Each boolean picks between the shared agreed and disagreed string resources for its row. The
 * same contentText appears under both status texts. A ConstraintLayout arranges each row with a
 * label filling the left side, the status and contentText stacked at the right edge, and a 15dp
 * gap element between them. The only interaction is onButtonClick, which goes unchanged to
 * WDSPopup.ConfirmButton.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * Result dialog body: a title, a box with two consent sections (label, agreed state and
 * [contentText] each), a description and the confirm button.
 */
@Composable
private fun DialogContentMarketingAgreeResultContent(
    title: String, description: String, agreed: Boolean,
    contentText: String, secondAgreed: Boolean,
    buttonText: String, onButtonClick: () -> Unit
) {
    // The outer column adds no padding, so the confirm button sits outside the 28dp side padding
    // applied to the text content above it.
    Column(
        modifier = Modifier.wrapContentSize()
    ) {
        Column(
            modifier = Modifier.wrapContentSize()
                .padding(start = 28.dp, top = 26.dp, end = 28.dp, bottom = 20.dp)
        ) {
            Text(title, color = MaterialTheme.colors.onSurface, style = typography.titleTextStyle)
            Spacer(modifier = Modifier.height(20.dp))
            // The background comes before the padding in the modifier chain, so the rounded 8dp
            // fill also covers the 16dp inner padding.
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .background(EvleraColors.boxBackgroundColor(), shape = RoundedCornerShape(8.dp))
                    .padding(start = 16.dp, top = 15.dp, end = 16.dp, bottom = 16.dp)
            ) {
                // Destructuring createRefs yields nine references, and each one is bound by
                // exactly one constrainAs call below.
                val (
                    topRef, dividerRef, agreeLabelRef, valueRef, lineRef,
                    bottomRef, bottomLineRef, secondLabelRef, secondValueRef
                ) = createRefs()
                // The top and bottom are linked to the status top and the contentText bottom,
                // which centres the label vertically across both lines. With fillToConstraints, a
                // long label wraps within the space left of the gap.
                Text(
                    text = stringResource(id = R.string.marketing_agree_result_first_label),
                    modifier = Modifier.constrainAs(topRef) {
                        start.linkTo(parent.start)
                        end.linkTo(dividerRef.start)
                        top.linkTo(agreeLabelRef.top)
                        bottom.linkTo(valueRef.bottom)
                        width = Dimension.fillToConstraints
                    },
                    color = EvleraColors.primaryTextColor(),
                    style = typography.labelTextStyle
                )
                // The status text is pinned to the top-right corner and acts as the anchor for the
                // rest of the first row.
                Text(
                    text = if (agreed) {
                        stringResource(id = R.string.marketing_agree_result_agreed)
                    } else {
                        stringResource(id = R.string.marketing_agree_result_disagreed)
                    },
                    modifier = Modifier.constrainAs(agreeLabelRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                    color = EvleraColors.statusTextColor(),
                    style = typography.statusTextStyle
                )
                // Sharing the status text's end edge right-aligns contentText beneath it.
                Text(
                    text = contentText,
                    modifier = Modifier.constrainAs(valueRef) {
                        top.linkTo(agreeLabelRef.bottom)
                        end.linkTo(agreeLabelRef.end)
                    },
                    color = EvleraColors.secondaryTextColor(),
                    style = typography.dateTextStyle
                )
                // The gap is 15dp wide and is measured from the start of the status text, not from
                // contentText.
                Spacer(
                    modifier = Modifier.constrainAs(dividerRef) {
                        top.linkTo(agreeLabelRef.top)
                        bottom.linkTo(valueRef.bottom)
                        end.linkTo(agreeLabelRef.start)
                    }
                        .width(15.dp)
                )
                // The height is set before constrainAs. fillToConstraints then stretches this 1dp
                // line between the parent edges, directly under the first row's contentText.
                Box(
                    modifier = Modifier.height(1.dp)
                        .constrainAs(lineRef) {
                            top.linkTo(valueRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                        .background(EvleraColors.dividerColor())
                )
                // This follows the same pattern as the first label, but it uses subLabelTextStyle
                // and is bounded by bottomLineRef.
                Text(
                    text = stringResource(id = R.string.marketing_agree_result_second_label),
                    modifier = Modifier.constrainAs(bottomRef) {
                        start.linkTo(parent.start)
                        end.linkTo(bottomLineRef.start)
                        top.linkTo(secondLabelRef.top)
                        bottom.linkTo(secondValueRef.bottom)
                        width = Dimension.fillToConstraints
                    },
                    color = EvleraColors.primaryTextColor(),
                    style = typography.subLabelTextStyle
                )
                // The second row is attached to the divider's bottom with no margin, so its
                // spacing comes only from the text itself.
                Text(
                    text = if (secondAgreed) {
                        stringResource(id = R.string.marketing_agree_result_agreed)
                    } else {
                        stringResource(id = R.string.marketing_agree_result_disagreed)
                    },
                    modifier = Modifier.constrainAs(secondLabelRef) {
                        top.linkTo(lineRef.bottom)
                        end.linkTo(parent.end)
                    },
                    color = EvleraColors.statusTextColor(),
                    style = typography.statusTextStyle
                )
                // This shows the same contentText as the first row, because no separate value
                // exists for the second consent.
                Text(
                    text = contentText,
                    modifier = Modifier.constrainAs(secondValueRef) {
                        top.linkTo(secondLabelRef.bottom)
                        end.linkTo(secondLabelRef.end)
                    },
                    color = EvleraColors.secondaryTextColor(),
                    style = typography.dateTextStyle
                )
                // A plain Box fills the same 15dp gap role here that the Spacer fills in the first
                // row.
                Box(
                    modifier = Modifier.constrainAs(bottomLineRef) {
                        top.linkTo(secondLabelRef.top)
                        bottom.linkTo(secondValueRef.bottom)
                        end.linkTo(secondLabelRef.start)
                    }
                        .width(15.dp)
                )
            }
            // A 10dp gap separates the consent card from the description.
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = description,
                color = EvleraColors.primaryTextColor(),
                style = typography.descriptionTextStyle
            )
        }
        // The button is placed after the padded inner column, so it spans the dialog width, and
        // the click is passed through untouched.
        WDSPopup.ConfirmButton(text = buttonText, onClick = onButtonClick)
    }
}
