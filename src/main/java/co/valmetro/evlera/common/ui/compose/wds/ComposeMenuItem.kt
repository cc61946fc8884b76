/*
 * Draws one selectable menu row in Compose: a 30 dp image loaded from the modelItem URL, the menu
 * text filling the remaining width, and a trailing column that shows a check icon only when the
 * row is selected. The selected flag drives every visual difference: it picks the theme's selected
 * or plain title style, the active or inactive text color, and whether the check appears. The
 * class holds only immutable values, so callers build a new instance for each state and call
 * composeMenuItem from a composable scope.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

import app.res3.R2

class ComposeMenuItem(
    val selected: Boolean,
    val menuText: String,
    val modelItem: String
) {
    @Composable
    fun composeMenuItem() {
        // The let only binds selected to isSelected, and every branch below reads that one value,
        // so the style, color and check icon always agree.
        selected
            .let { isSelected ->
                val textStyle = if (isSelected) {
                    typography().menuTitleSelected
                } else {
                    typography().menuTitle
                }

                val textColor =
                    if (isSelected) EvleraColors.activeText else EvleraColors.inactiveText

                val constraintLayoutModifier = Modifier

                // Three children sit left to right: a fixed 60 dp image column, text weighted to
                // take the leftover width, and a fixed 54 dp trailing column, so on a 360 dp wide
                // row the text gets 360 - 60 - 54 = 246 dp.
                Row(
                    modifier = constraintLayoutModifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        modifier = constraintLayoutModifier
                            .width(60.dp).padding(
                                start = 18.dp,
                                top = 9.dp
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        WImage(
                            modifier = constraintLayoutModifier.size(30.dp)
                                .clip(RectangleShape),
                            url = modelItem,
                            defaultImageResId = ImageUtil.emptyDrawableNoLogo,
                            cacheTag = "s36",
                        )
                    }

                    Text(
                        text = menuText,
                        modifier = constraintLayoutModifier.padding(
                            top = 13.dp,
                            bottom = 13.dp
                        ).weight(1f),
                        color = textColor,
                        style = textStyle,
                    )

                    // The trailing box keeps its 54 dp width even when the row is unselected, so
                    // the text width does not change when selection changes.
                    Box(
                        modifier = constraintLayoutModifier.padding(
                            top = 13.dp
                        ).width(54.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        if (isSelected) {
                            Image(
                                painter = painterResource(R2.Drawable2.ic_check),
                                contentDescription = null,
                                modifier = constraintLayoutModifier.padding(
                                    start = 12.dp
                                )
                                    .size(24.dp),
                            )
                        }
                    }
                }
            }
    }
}
