/*
 * Draws a selection menu row, like SelectMenuItem2Content, but with more caller control. The title
 * color is resolved in order: selected gives primary, then a true checkedState gives checkedColor,
 * otherwise secondary. Because checkedState is a Compose State read during invoke, a change to it
 * recomposes the row. The subtitle can have a leading icon and its own color and style. Its
 * presence is tested only against null, so an empty string still adds the subtitle row and the 8dp
 * title padding.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.currentTypography
import co.valmetro.evlera.common.ui.R

internal class SelectMenuItemContent(
    private val selected: Boolean,
    private val checkedColor: Color,
    private val subtitle: String?,
    private val checkedState: State<Boolean>,
    private val title: String,
    private val iconRes: Int?,
    private val subtitleColor: Color,
    private val subtitleStyle: TextStyle,
) {
    @Composable
    operator fun invoke() {
        val textStyle: TextStyle
        if (selected) {
            textStyle = currentTypography().emphasized()
        } else {
            textStyle = currentTypography().normal()
        }
        // For example, selected false with checkedState true gives checkedColor, while selected
        // true gives primary whatever checkedState holds.
        val textColor: Color =
            when {
                selected -> EvleraColors.primary()
                checkedState.value -> checkedColor
                else -> EvleraColors.secondary()
            }
        Column(
            modifier = Modifier,
        ) {
            // Bottom padding depends only on null, so an empty subtitle still shrinks it to 8dp.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            bottom = if (subtitle != null) 8.dp else 13.dp,
                            top = 13.dp,
                        ),
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    style = textStyle,
                    color = textColor,
                )
                // The fixed 54dp slot keeps the title width stable whether or not the check is
                // shown.
                Box(
                    modifier = Modifier.width(54.dp),
                ) {
                    if (selected) {
                        Image(
                            modifier =
                                Modifier
                                    .padding(start = 12.dp)
                                    .size(24.dp),
                            painter = painterResource(id = R.drawable.ic_check),
                            contentDescription = null,
                        )
                    }
                }
            }
            // Adds a row holding the optional icon and the subtitle text, vertically centered
            // against each other.
            if (subtitle != null) {
                Row(
                    modifier =
                        Modifier.padding(
                            start = 20.dp,
                            end = 20.dp,
                            bottom = 13.dp,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon appears only when a subtitle exists, since it sits inside the
                    // subtitle row.
                    if (iconRes != null) {
                        // An unspecified tint draws the drawable in its own colors instead of the
                        // local content color.
                        Icon(
                            modifier =
                                Modifier
                                    .padding(end = 6.dp),
                            painter = painterResource(id = iconRes),
                            contentDescription = null,
                            tint = Color.Unspecified,
                        )
                    }
                    // The subtitle uses the passed color and style, not textColor, so selection
                    // and checked state leave it unchanged.
                    Text(
                        text = subtitle,
                        style = subtitleStyle,
                        color = subtitleColor,
                    )
                }
            }
        }
    }
}
