package co.valmetro.tv.evlera.util

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Clips the start corners, the end corners, or both, to [radius] (WTvArtistBackgroundItemView:
 * `roundedCorners(25.dp, true, false)`).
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
