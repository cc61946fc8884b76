/*
 * Draws a selectable menu row with a title, an optional check icon and an optional description
 * line under it. The selected flag picks the title style, the text color shared by title and
 * description, and whether the check icon is drawn. The description decides the layout: when it is
 * null or empty only the title row is drawn, with 13 dp below it. Otherwise the title row gets 8
 * dp below it and a second row shows the arrowRes drawable followed by the description text.
 * arrowRes must be a drawable resource id, because it is passed to painterResource.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

import app.res3.R2

class ComposeMenuItemWithDescription(
    val selected: Boolean,
    val description: String?,
    val title: String,
    val arrowRes: Int

) {
    @Composable
   fun composeMenuItemWithDescription() {
            val arrowImage = arrowRes
            selected
                .let { isSelected ->
                    val textStyle = if (isSelected) {
                        typography().menuTitleSelected
                    } else {
                        typography().menuTitle
                    }

                    val textColor =
                        if (isSelected) EvleraColors.activeText else EvleraColors.inactiveText

                    description
                        .let { desc ->
                            val bottomPadding =
                                (if (desc.isNullOrEmpty()) 13 else 8).dp

                            Column(
                                modifier = Modifier,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The 20 dp start padding here and on the description row puts the
                                // title and the arrow on the same left edge.
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(
                                        start = 20.dp,
                                        top = 13.dp,
                                        bottom = bottomPadding
                                    ),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    Text(
                                        text = title,
                                        modifier = Modifier.weight(1f),
                                        color = textColor,
                                        style = textStyle,
                                    )

                                    // The fixed 54 dp box reserves room for the check icon (12 dp
                                    // padding plus 24 dp) whether or not it is shown, so the
                                    // title's weighted width stays the same when selection
                                    // changes.
                                    Box(
                                        modifier = Modifier.width(54.dp),
                                        contentAlignment = Alignment.TopStart,
                                    ) {
                                        if (selected) {
                                            Image(
                                                modifier = Modifier.padding(
                                                    start = 12.dp
                                                )
                                                    .size(24.dp),
                                                painter = painterResource(R2.Drawable2.ic_check),
                                                contentDescription = null,
                                            )
                                        }
                                    }
                                }

                                // isNullOrEmpty smart-casts desc to non-null in the else branch,
                                // which lets it be passed directly as Text's text.
                                if (desc.isNullOrEmpty()) {
                                    // Do nothing
                                } else {
                                    Row(
                                        modifier = Modifier.padding(
                                            start = 20.dp,
                                            end = 20.dp,
                                            bottom = 13.dp
                                        ),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        // The arrow is drawn at its intrinsic size, with 2 dp top
                                        // padding shifting it down relative to the description
                                        // text.
                                        Image(
                                            painter = painterResource(arrowImage),
                                            contentDescription = null,
                                            modifier = Modifier.padding(
                                                top = 2.dp
                                            )
                                        )

                                        Text(
                                            modifier = Modifier.padding(
                                                start = 6.dp
                                            ),
                                            text = desc,
                                            color = textColor,
                                            style = typography().menuDescription,
                                        )
                                    }
                                }
                            }
                        }
                }
    }
}
