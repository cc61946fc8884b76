/*
 * Draws a static loading placeholder shaped like a feed card: a header row with a round avatar and
 * a short name bar, then a wide image area, then two text bars that get shorter. Each block is a
 * Box that is sized, clipped to a shape and then shimmered, so each placeholder takes the outline
 * of the element it stands in for. The preview function renders it alone for tooling.
 */
package co.valmetro.evlera.common.ui.compose.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.wShimmerPlaceholder as shimmerPlaceholder
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun FeedItemSkeleton() {
    // fillMaxWidth comes before padding, so the column spans its parent and its content is inset
    // by 20dp on every side.
    val cardModifier = Modifier
        .fillMaxWidth()
        .padding(20.dp)
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clip is applied before the shimmer modifier, so the shimmer that follows is
            // drawn within the circle.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .shimmerPlaceholder()
            )
            Spacer(Modifier.width(11.dp))
            // A 7dp corner radius is half of the 14dp height, which gives each text bar fully
            // rounded ends.
            Box(
                modifier = Modifier
                    .size(
                        width = 99.dp,
                        height = 14.dp,
                    )
                    .clip(
                        RoundedCornerShape(7.dp)
                    )
                    .shimmerPlaceholder()
            )
        }
        Spacer(Modifier.height(12.dp))
        // Height is derived from the available width, so a column 360dp wide gives an image area
        // about 200dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7977528089888f)
                .clip(
                    RoundedCornerShape(8.dp)
                )
                .shimmerPlaceholder()
        )
        Spacer(Modifier.height(14.dp))
        Box(
            modifier = Modifier
                .size(
                    width = 247.dp,
                    height = 14.dp,
                )
                .clip(
                    RoundedCornerShape(7.dp)
                )
                .shimmerPlaceholder()
        )
        Spacer(Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .size(
                    width = 124.dp,
                    height = 14.dp,
                )
                .clip(
                    RoundedCornerShape(7.dp)
                )
                .shimmerPlaceholder()
        )
    }
}
@Preview
@Composable
private fun FeedItemSkeletonPreview() {
    FeedItemSkeleton()
}
