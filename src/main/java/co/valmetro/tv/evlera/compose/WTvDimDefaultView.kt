/*
 * Draws a decorative drawable sized by the caller's modifier, with a preview that places it on the
 * theme background color.
 */
package co.valmetro.tv.evlera.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.tv.evlera.ui.WTvResources
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvDimDefaultView(
    modifier: Modifier = Modifier
) {
    // Crop scales the image until it covers both dimensions of its bounds and clips the overflow.
    // The null content description keeps it out of accessibility services.
    Image(
        painter = painterResource(id = WTvResources.drawable.dim_default),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}

@Composable
@Preview
fun WTvDimDefaultViewPreview() {
    Box(
        modifier = Modifier.background(color = EvleraColors.backgroundColor())
    ) {
        WTvDimDefaultView()
    }
}
