/*
 * Draws a dark dropdown header: a title followed by a dropdown arrow in one vertically centred
 * row. Only the title text reacts to taps, and a tap calls the caller's actioner.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickableSimple
import co.valmetro.evlera.common.ui.theme.AppColors
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.common.ui.R

object WDSDropdown {
    @Composable
    fun DropdownDark(
        modifier: Modifier = Modifier,
        title: String,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        actioner: () -> Unit
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, false) lets the title shrink into the space beside the arrow without
            // stretching, so a long title is cut by maxLines and overflow while the arrow stays
            // visible. The remember keyed on actioner keeps the click lambda the same across
            // recompositions until a new actioner is passed.
            Text(
                text = title,
                style = typography().dropdownTitle,
                color = AppColors.dropdownText,
                modifier = Modifier
                    .weight(1f, false)
                    .clickableSimple(onClick = remember(actioner) { { actioner() } }),
                overflow = overflow,
                maxLines = maxLines
            )
            // With no content description, accessibility services skip this arrow.
            Image(
                painter = painterResource(id = R.drawable.ic_dropdown_arrow),
                contentDescription = null,
                modifier = Modifier.padding(start = 5.dp)
            )
        }
    }
}
