/*
 * Draws a lock badge image: locked chooses the locked drawable, otherwise the unlocked one, and it
 * is decorative, with no content description.
 */
package co.valmetro.tv.evlera

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.valmetro.tv.evlera.ui.WTvResources

@Composable
fun BadgeLock(
    modifier: Modifier = Modifier,
    locked: Boolean = false
) {
    val drawableRes = if(locked) WTvResources.Drawables.BadgeLocked else WTvResources.Drawables.BadgeUnlocked
    Image(
        painter = painterResource(drawableRes),
        contentDescription = null,
        modifier = modifier
    )
}
