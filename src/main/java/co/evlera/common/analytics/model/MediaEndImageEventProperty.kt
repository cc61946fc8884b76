/*
 * Produces analytics events for the image media end screen. Each method calls buildEvent with the
 * shared "media_end/image" path, an action, the post's community id and, for all but one method, a
 * map of post properties. The class holds no state except that path, so its methods can be called
 * in any order. Each call builds a new event. It is injectable and has no dependencies.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.AnalyticEventProperty
import co.valmetro.evlera.base.android.manager.buildEvent
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getCommunityId
import co.valmetro.evlera.base.model.community.post.hasRightForProduct
import javax.inject.Inject

class MediaEndImageEventProperty @Inject constructor(
) {

    /**
     * All six methods use this path, so changing it moves every event here at once.
     */
    private val eventPath = "media_end/image"

    fun view(post: Post): AnalyticEventProperty {
        return buildEvent(eventPath) {
            // Only view uses a single action id. The click methods use setActionPath with three
            // segments.
            setActionId("view")
            setCommunityId(post.getCommunityId())
            // These values are passed as they are, not turned into strings. is_purchased comes
            // from hasRightForProduct() on the post.
            setProperties(
                mapOf(
                    "curr_post_id" to post.postId,
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct()
                )
            )
        }
    }

    fun clickTopShare(post: Post): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "top", "share")
            setCommunityId(post.getCommunityId())
            setProperties(
                mapOf(
                    "curr_post_id" to post.postId,
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct()
                )
            )
        }
    }

    fun clickBottomCommJoin(post: Post): AnalyticEventProperty {
        return buildEvent(eventPath) {
            // This event sends only the community id, with no post properties attached.
            setActionPath("click", "bottom", "comm_join")
            setCommunityId(post.getCommunityId())
        }
    }

    fun clickProductCardExpand(post: Post, productId: String): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "product_card", "expand")
            setCommunityId(post.getCommunityId())
            // product_id comes from the caller rather than the post, which records the card that
            // was expanded.
            setProperties(
                mapOf(
                    "curr_post_id" to post.postId,
                    "is_fc_only" to post.membershipOnly,
                    "product_id" to productId,
                    "is_purchased" to post.hasRightForProduct(),
                )
            )
        }
    }

    fun clickProductCardFold(post: Post, productId: String): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "product_card", "fold")
            setCommunityId(post.getCommunityId())
            setProperties(
                mapOf(
                    "curr_post_id" to post.postId,
                    "is_fc_only" to post.membershipOnly,
                    "product_id" to productId,
                    "is_purchased" to post.hasRightForProduct(),
                )
            )
        }
    }

    fun clickProductCardGoPurchase(post: Post, productId: String): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "product_card", "go_purchase")
            setCommunityId(post.getCommunityId())
            // Unlike expand and fold, this event leaves out is_purchased.
            setProperties(
                mapOf(
                    "curr_post_id" to post.postId,
                    "is_fc_only" to post.membershipOnly,
                    "product_id" to productId
                )
            )
        }
    }

}
