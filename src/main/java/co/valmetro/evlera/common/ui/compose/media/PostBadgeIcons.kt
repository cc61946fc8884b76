/*
 * Maps a post's or product's state to a drawable resource id for its badge, or to null when that
 * badge does not apply. The methods are stateless and independent of one another. The video badge
 * row checks the matching Post property first and then asks here for the icon, so the null
 * conditions here must stay in step with those checks.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.annotation.DrawableRes
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.hasCheerUp
import co.valmetro.evlera.base.model.community.post.hasRightForProduct
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isOnAirLive
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.base.model.community.post.isScheduledLive
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.hasRight
import co.valmetro.evlera.common.ui.R

internal object PostBadgeIcons {
    @DrawableRes
    fun liveBadge(post: Post): Int? {
        // On-air is checked before scheduled, so a post for which both hold shows the on-air
        // badge; null means neither applies.
        if (post.isOnAirLive) {
            return R.drawable.ic_badge_live_on_air
        }

        if (post.isScheduledLive) {
            return R.drawable.ic_badge_live_scheduled
        }

        return null
    }

    @DrawableRes
    fun membershipBadge(post: Post): Int? {
        if (!post.isMembershipOnly) {
            return null
        }
        return R.drawable.ic_badge_membership
    }

    @DrawableRes
    fun paidProductBadge(post: Post): Int? {
        if (!post.isPaidProduct) {
            return null
        }
        // Every paid post gets an icon: the unlocked one when hasRightForProduct() is true, the
        // locked one otherwise.
        return if (post.hasRightForProduct()) R.drawable.ic_badge_paid_unlocked else R.drawable.ic_badge_paid_locked
    }

    @DrawableRes
    fun productRightBadge(product: Product): Int {
        return if (product.hasRight()) R.drawable.ic_badge_paid_unlocked else R.drawable.ic_badge_paid_locked
    }

    @DrawableRes
    fun cheerUpBadge(post: Post): Int? {
        if (!post.hasCheerUp()) {
            return null
        }
        return R.drawable.ic_badge_cheer_up
    }
}
