/*
 * Builds the body of a marketing-consent popup as a composable. It stacks an optional title, a
 * bulleted list of descriptions, an optional underlined link and an optional divider with a
 * labelled toggle inside one padded column. Below that column it adds the popup's two-button
 * bottom row. All values arrive through the constructor, and callers render the content by
 * invoking the instance like a function inside composition. Clicks and toggle changes go straight
 * to the supplied callbacks.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import co.valmetro.evlera.common.ui.compose.extension.clickableEx as clickableWithFallback
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * A null title, linkText or toggle leaves out that section, and an empty descriptions list leaves
 * out the bullet list; the two button labels and callbacks are always passed to the bottom row.
 */
internal class DialogContentMarketingAgree1(
    private val leftText: String,
    private val onLeftClick: () -> Unit,
    private val rightText: String,
    private val onRightClick: () -> Unit,
    private val title: String?,
    private val descriptions: List<String>,
    private val linkText: String?,
    private val toggle: PopupToggle?,
    private val onLinkClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.wrapContentSize()) {
            // No start padding is set here, so each child sets its own left inset, which lets the
            // bullets sit further left than the text.
            Column(Modifier.wrapContentSize().padding(top = 26.0.dp, end = 28.0.dp, bottom = 20.0.dp)) {
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 28.0.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = typography.h6,
                    )
                    // The 10dp gap under the title is added only when a title exists, so content
                    // without a title starts directly at the top padding.
                    Spacer(Modifier.height(10.0.dp))
                }
                if (descriptions.isNotEmpty()) {
                    Column(
                        modifier = Modifier.wrapContentSize().padding(start = 17.0.dp),
                        verticalArrangement = Arrangement.spacedBy(6.0.dp)
                    ) {
                        // Each bullet is pushed 10dp down from the top of its row, and rows are
                        // spaced 6dp apart.
                        descriptions.forEach { description ->
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Bullet point
                                Box(
                                    Modifier.padding(top = 10.0.dp).size(3.0.dp)
                                        .background(EvleraColors.primary, CircleShape)
                                )
                                // A 17dp column inset, plus the 3dp bullet, plus this 8dp padding
                                // gives 17 + 3 + 8 = 28dp, the same left inset as the title, link
                                // and toggle row.
                                Text(
                                    text = description,
                                    modifier = Modifier.padding(start = 8.0.dp),
                                    style = typography.body2,
                                    color = EvleraColors.text
                                )
                            }
                        }
                    }
                }
                if (linkText != null) {
                    // The click lambda is remembered with onLinkClick as its key, so the same
                    // instance is kept across recompositions until a different callback is passed.
                    Text(
                        text = linkText,
                        modifier = Modifier.padding(start = 28.0.dp, top = 12.0.dp)
                            .clickableWithFallback(onClick = remember(onLinkClick) { { onLinkClick() } }),
                        style = typography.body4,
                        color = EvleraColors.accent,
                        textDecoration = TextDecoration.Underline
                    )
                }
                if (toggle != null) {
                    // Divider line above the toggle row
                    Box(
                        Modifier.padding(start = 28.0.dp, top = 20.0.dp, bottom = 20.0.dp).fillMaxWidth().height(1.0.dp)
                            .background(EvleraColors.divider)
                    )
                    ConstraintLayout(Modifier.padding(start = 28.0.dp).fillMaxWidth().wrapContentHeight()) {
                        // These names shadow the class's title property, so inside this block
                        // title refers to the layout reference, and the label text is read from
                        // toggle.title.
                        val (title, toggleImpl) = createRefs()
                        Text(
                            text = toggle.title,
                            modifier = Modifier.constrainAs(title) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                // Linking both top and bottom to the parent centres the label
                                // vertically within the layout, whose height is set by the taller
                                // of the label and the toggle row.
                                bottom.linkTo(parent.bottom)
                                // The 15dp margin keeps the label clear of the toggle, which is
                                // pinned to the right edge.
                                end.linkTo(toggleImpl.start, margin = 15.0.dp)
                                height = Dimension.wrapContent
                            }
                        )
                        Row(
                            modifier = Modifier.constrainAs(toggleImpl) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This class holds no checked state of its own: it shows
                            // toggle.checked and passes every change to toggle.onCheckedChange.
                            WDSToggle(
                                checked = toggle.checked,
                                isError = false,
                                onCheckedChange = toggle.onCheckedChange
                            )
                        }
                    }
                }
            }
            // The buttons sit outside the padded column, so its top, end and bottom padding does
            // not apply to them.
            WDSPopup.BottomButtonRow(leftText, onLeftClick, rightText, onRightClick)
        }
    }
}
