/*
 * Draws a compact row of small badge icons for a video post, taking each icon from PostBadgeIcons.
 * Nothing is emitted when the post has no video badge at all. Otherwise each badge condition is
 * checked in a fixed order (paid, membership, cheer-up, live), and matching icons are laid out
 * left to right. The first three badges are square 18dp images, while the live badge keeps its own
 * width at 18dp height.
 */
package co.valmetro.evlera.common.ui.compose.post

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.MockEx
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.hasAnyVideoBadge
import co.valmetro.evlera.base.model.community.post.hasCheerUp
import co.valmetro.evlera.base.model.community.post.hasLiveBadge
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.common.ui.compose.media.PostBadgeIcons

@Composable
internal fun WVideoPostBadge(
    modifier: Modifier = Modifier,
    post: Post
) {
    // Returning before the Row avoids emitting an empty, padded container when no badge applies.
    if (!post.hasAnyVideoBadge()) {
        return
    }

    // The row's 1dp start padding plus each icon's 3dp start padding puts the first badge 4dp from
    // the edge, matching the 4dp end padding.
    Row(
        modifier = modifier
            .wrapContentSize()
            .padding(start = 1.dp, top = 4.dp, end = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (post.isPaidProduct) {
            // The !! relies on paidProductBadge returning null only when isPaidProduct is false,
            // which this branch excludes. The membership and cheer-up branches below use the same
            // pairing, so changing one check without the other would throw.
            val icon = PostBadgeIcons.paidProductBadge(post)!!
            // Padding comes after size, so the 3dp gap is taken from inside the 18dp box, and the
            // icon itself is drawn in 15dp of width.
            Image(
                painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 3.dp)
            )
        }

        if (post.isMembershipOnly) {
            val icon = PostBadgeIcons.membershipBadge(post)!!
            Image(
                painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 3.dp)
            )
        }

        if (post.hasCheerUp()) {
            val icon = PostBadgeIcons.cheerUpBadge(post)!!
            Image(
                painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 3.dp)
            )
        }

        if (post.hasLiveBadge()) {
            val icon = PostBadgeIcons.liveBadge(post)
            // Unlike the branches above, a null icon is tolerated here: the live image is simply
            // skipped if liveBadge finds neither the on-air nor the scheduled state.
            if (icon != null) {
                Image(
                    painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(18.dp)
                        .padding(start = 3.dp)
                )
            }
        }
    }
}

@Preview
@Composable
fun WVideoPostBadgePreview() {
    // The badges carried by the mock post decide what the preview shows; a mock with none yields
    // an empty preview.
    val post = MockEx.postMock()
    WVideoPostBadge(post = post)
}
