/*
 * Draws one row of a selection menu from fixed values passed to the constructor; calling invoke
 * inside composition emits the layout. The selected flag drives everything that changes. It picks
 * emphasized or normal typography, primary or secondary color (shared by title and subtitle), and
 * whether the check image shows. A null subtitle and an empty one are handled alike: no subtitle
 * line, and the title row gets 13dp bottom padding instead of 8dp.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.currentTypography
import co.valmetro.evlera.common.ui.R

internal class SelectMenuItem2Content(
    private val selected: Boolean,
    private val subtitle: String?,
    private val title: String,
) {
    /**
     * Must run in a composable context because it reads the current typography and theme colors.
     */
    @Composable
    operator fun invoke() {
        val textStyle: TextStyle
        if (selected) {
            textStyle = currentTypography().emphasized()
        } else {
            textStyle = currentTypography().normal()
        }
        val textColor = if (selected) EvleraColors.primary() else EvleraColors.secondary()
        Column(
            modifier = Modifier,
        ) {
            // With a subtitle, the bottom padding shrinks to 8dp so the subtitle sits closer;
            // without one it matches the 13dp top.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            bottom = if (subtitle.isNullOrEmpty()) 13.dp else 8.dp,
                            top = 13.dp,
                        ),
            ) {
                // Weight 1f gives the title whatever width remains after the fixed 54dp box.
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    style = textStyle,
                    color = textColor,
                )
                // The box keeps its 54dp width even when empty, so the title width does not change
                // with selection; 12dp padding plus the 24dp check leaves 18dp.
                Box(
                    modifier = Modifier.width(54.dp),
                ) {
                    if (selected) {
                        // A null content description makes the check decorative, so accessibility
                        // services do not announce it.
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
            // Uses the same null-or-empty test as the padding above, so the spacing and the
            // subtitle's presence always agree.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    modifier =
                        Modifier
                            .padding(
                                start = 20.dp,
                                end = 20.dp,
                                bottom = 13.dp,
                            ),
                    text = subtitle,
                    style = currentTypography().subtitleStyle(),
                    color = textColor,
                )
            }
        }
    }
}
