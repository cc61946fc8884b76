package co.valmetro.tv.evlera.util

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Written from its one caller (WTvArtistBackgroundItemView: `roundedCorners(25.dp, true, false)`),
 * which the tree names under common.ui.compose.extension but nobody defines: clips the start
 * corners, the end corners, or both, to [radius].
 */
fun Modifier.roundedCorners(radius: Dp, start: Boolean = true, end: Boolean = true): Modifier =
    clip(
        RoundedCornerShape(
            topStart = if (start) radius else 0.dp,
            bottomStart = if (start) radius else 0.dp,
            topEnd = if (end) radius else 0.dp,
            bottomEnd = if (end) radius else 0.dp,
        ),
    )
