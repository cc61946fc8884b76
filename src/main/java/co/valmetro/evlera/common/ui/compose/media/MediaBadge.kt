/*
 * Draws a small row of 18dp badge icons over a post's or product's media. MediaPostBadge and
 * MediaProductBadge turn their model into show flags and drawable ids taken from PostBadgeIcons,
 * then pass them to MediaBadge. MediaBadge draws an icon only when its flag is true and its id is
 * non-null, always in the order paid product, membership, cheer-up, live. The preview runs a mock
 * post through the post path.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.unit.dp

import co.valmetro.evlera.base.model.MockEx
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.hasAnyVideoBadge
import co.valmetro.evlera.base.model.community.post.hasCheerUp
import co.valmetro.evlera.base.model.community.post.hasLiveBadge
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.base.model.product.Product

import androidx.compose.ui.tooling.preview.Preview as AppPreview

@Composable
internal fun MediaPostBadge(
    modifier: Modifier = Modifier,
    post: Post,
) {
    // When the post has no video badge, the function returns before calling MediaBadge, so nothing
    // is emitted. Otherwise each flag from the post is paired with its matching icon id.
    if (!post.hasAnyVideoBadge()) return

    MediaBadge(
        modifier = modifier,
        showPaidProduct = post.isPaidProduct,
        paidProductRes = PostBadgeIcons.paidProductBadge(post),
        showMembership = post.isMembershipOnly,
        membershipRes = PostBadgeIcons.membershipBadge(post),
        showCheerUp = post.hasCheerUp(),
        cheerUpRes = PostBadgeIcons.cheerUpBadge(post),
        showLive = post.hasLiveBadge(),
        liveRes = PostBadgeIcons.liveBadge(post),
    )
}

@Composable
internal fun MediaProductBadge(product: Product) {
    // Only the paid-product slot is used here. Because the flag is fixed to true, the icon appears
    // whenever productRightBadge returns a non-null id. All other slots keep their false and null
    // defaults.
    MediaBadge(
        showPaidProduct = true,
        paidProductRes = PostBadgeIcons.productRightBadge(product),
    )
}

@Composable
internal fun MediaBadge(
    modifier: Modifier = Modifier,
    showPaidProduct: Boolean = false,
    @DrawableRes paidProductRes: Int? = null,
    showMembership: Boolean = false,
    @DrawableRes membershipRes: Int? = null,
    showCheerUp: Boolean = false,
    @DrawableRes cheerUpRes: Int? = null,
    showLive: Boolean = false,
    @DrawableRes liveRes: Int? = null,
) {
    // The row wraps its content, so it is only as wide as the icons it shows. With no icons it
    // still takes up its padding.
    Row(
        modifier = modifier
            .wrapContentSize()
            .padding(start = 1.dp, top = 4.dp, end = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A slot needs both a true flag and an id, so a true flag with a null id draws nothing.
        // The 3dp start padding on each icon, added to the row's 1dp, puts the first icon 4dp from
        // the edge.
        if (showPaidProduct && paidProductRes != null) {
            Image(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(18.dp),
                painter = painterResource(id = paidProductRes),
                contentDescription = null,
            )
        }
        if (showMembership && membershipRes != null) {
            Image(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(18.dp),
                painter = painterResource(id = membershipRes),
                contentDescription = null,
            )
        }
        if (showCheerUp && cheerUpRes != null) {
            Image(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(18.dp),
                painter = painterResource(id = cheerUpRes),
                contentDescription = null,
            )
        }
        // The live icon fixes only its height at 18dp and wraps its width, so a wide live graphic
        // is not squeezed into a square like the other icons.
        if (showLive && liveRes != null) {
            Image(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .wrapContentWidth()
                    .height(18.dp),
                painter = painterResource(id = liveRes),
                contentDescription = null,
            )
        }
    }
}

@AppPreview
@Composable
internal fun MediaBadgePreview() {
    MediaPostBadge(post = MockEx.postMock())
}
