/*
 * Shows a loading image that spins without end, one turn per second, centered in the caller's box.
 * An infinite transition animates an angle from 0 to 360 degrees, and the rotate modifier reads
 * that angle each frame. The preview renders it on a 1280 by 720 dp canvas.
 */
package co.valmetro.tv.evlera.compose

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.tv.evlera.ui.WTvResources

/**
 * These are the rotation range in degrees and the time for one turn. Because 360 and 0 look the
 * same, restarting each cycle shows no jump.
 */
private const val START_ROTATION = .0f
private const val END_ROTATION = 360f
private const val DURATION_MILLIS = 1000

@Composable
fun WTvLoadingView(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition()
    // infiniteRepeatable restarts from 0 after every turn. tween's default FastOutSlowIn easing
    // speeds each turn up and then slows it down, rather than spinning at a steady rate.
    val rotate by infiniteTransition.animateFloat(
        initialValue = START_ROTATION,
        targetValue = END_ROTATION,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = DURATION_MILLIS
            )
        ),
        label = ""
    )

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The image is fixed at 50 dp and turns about its center. Rotation affects only drawing,
        // so the box's layout size stays constant while it spins.
        Image(
            painter = painterResource(id = WTvResources.drawable.loading),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .rotate(rotate),
        )
    }
}

@Composable
@Preview(
    device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420"
)
private fun WTvLoadingViewPreview() {
    WTvLoadingView(
        modifier = Modifier.fillMaxWidth()
    )
}
