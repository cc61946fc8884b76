/*
 * Builds analytics event descriptions under the "media_end/video" path for a video post: each
 * public method takes a Post, plus whatever player or product values the caller supplies, and
 * returns the AnalyticEventProperty produced by buildEvent. Inside the builder, every method uses
 * the same order. It sets the action first, as a three-part path or the single id "view". It then
 * sets the community id read from the post. All methods except clickBottomCommJoin then add a map
 * of extra properties. The class keeps no mutable state, so the methods can be called in any order
 * and any number of times.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.AnalyticEventProperty
import co.valmetro.evlera.base.android.manager.buildEvent
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getCommunityId
import co.valmetro.evlera.base.model.community.post.getScreenMode
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.base.model.community.post.hasRightForProduct
import javax.inject.Inject

class MediaEndVideoEventProperty @Inject constructor() {

    /**
     * Every buildEvent call below uses this as its first argument, so changing it moves all twelve
     * events at once.
     */
    private val eventPath = "media_end/video"

    /**
     * This is the only event here with no properties map: it records just the path
     * click/bottom/comm_join and the post's community id.
     */
    fun clickBottomCommJoin(post: Post): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "bottom", "comm_join")
            setCommunityId(post.getCommunityId())
        }
    }

    fun clickPlayerPause(
        post: Post,
        isAutoPlay: Boolean,
        playStop: Long,
    ): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "player", "pause")
            setCommunityId(post.getCommunityId())
            // The six keys before play_stop are the same set, in the same order, that
            // clickPlayerPlay, clickPlayerResol, clickPlayerSeekBar and clickPlayerSubtitle send.
            // is_fc_only comes from post.membershipOnly and is_purchased from
            // post.hasRightForProduct(). playStop is passed through unchanged, so a caller passing
            // 42000 produces "play_stop" to 42000.
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "is_auto_play" to isAutoPlay,
                    "video_id" to post.getVideoId(),
                    "screen_mode" to post.getScreenMode(),
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct(),
                    "play_stop" to playStop,
                )
            )
        }
    }

    /**
     * The payload matches clickPlayerSeekBar key for key; only the last path segment differs
     * ("play" versus "seek_bar"). playStart goes under play_start, a key that the pause event does
     * not use.
     */
    fun clickPlayerPlay(
        post: Post,
        isAutoPlay: Boolean,
        playStart: Long,
    ): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "player", "play")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "is_auto_play" to isAutoPlay,
                    "video_id" to post.getVideoId(),
                    "screen_mode" to post.getScreenMode(),
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct(),
                    "play_start" to playStart,
                )
            )
        }
    }

    /**
     * selected goes into select_value and current into curr_value. Both are Strings, so swapped
     * arguments at a call site compile fine and silently swap the two values in the event.
     */
    fun clickPlayerResol(
        post: Post,
        isAutoPlay: Boolean,
        selected: String,
        current: String,
    ): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "player", "resol")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "is_auto_play" to isAutoPlay,
                    "video_id" to post.getVideoId(),
                    "screen_mode" to post.getScreenMode(),
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct(),
                    "select_value" to selected,
                    "curr_value" to current,
                )
            )
        }
    }

    /**
     * This sends the same keys as clickPlayerPlay, so only the "seek_bar" path segment tells the
     * two events apart.
     */
    fun clickPlayerSeekBar(
        post: Post,
        isAutoPlay: Boolean,
        playStart: Long,
    ): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "player", "seek_bar")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "is_auto_play" to isAutoPlay,
                    "video_id" to post.getVideoId(),
                    "screen_mode" to post.getScreenMode(),
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct(),
                    "play_start" to playStart,
                )
            )
        }
    }

    /**
     * The key set is the same as clickPlayerResol, so subtitle and resol events are told apart by
     * path, not by their properties.
     */
    fun clickPlayerSubtitle(
        post: Post,
        isAutoPlay: Boolean,
        selected: String,
        current: String,
    ): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "player", "subtitle")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "is_auto_play" to isAutoPlay,
                    "video_id" to post.getVideoId(),
                    "screen_mode" to post.getScreenMode(),
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct(),
                    "select_value" to selected,
                    "curr_value" to current,
                )
            )
        }
    }

    /**
     * The three product_card events take productId from the caller rather than from the post, and
     * none of them sends is_auto_play or screen_mode. Expand sends five keys: curr_post_id,
     * video_id, is_fc_only, product_id and is_purchased.
     */
    fun clickProductCardExpand(
        post: Post,
        productId: String,
    ): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "product_card", "expand")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "video_id" to post.getVideoId(),
                    "is_fc_only" to post.membershipOnly,
                    "product_id" to productId,
                    "is_purchased" to post.hasRightForProduct(),
                )
            )
        }
    }

    /**
     * Fold sends no video_id, so its event carries four properties, where expand carries five.
     */
    fun clickProductCardFold(
        post: Post,
        productId: String,
    ): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "product_card", "fold")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "is_fc_only" to post.membershipOnly,
                    "product_id" to productId,
                    "is_purchased" to post.hasRightForProduct(),
                )
            )
        }
    }

    /**
     * This event sends no is_purchased entry, so post.hasRightForProduct() is not read here.
     */
    fun clickProductCardGoPurchase(
        post: Post,
        productId: String,
    ): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "product_card", "go_purchase")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "video_id" to post.getVideoId(),
                    "is_fc_only" to post.membershipOnly,
                    "product_id" to productId,
                )
            )
        }
    }

    /**
     * clickToolbarEmotion and clickTopShare build the same four-key map from the post alone; only
     * their action paths differ.
     */
    fun clickToolbarEmotion(post: Post): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "toolbar", "emotion")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "video_id" to post.getVideoId(),
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct(),
                )
            )
        }
    }

    /**
     * This uses the same properties as clickToolbarEmotion under the path click/top/share, with no
     * extra argument beyond the post.
     */
    fun clickTopShare(post: Post): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionPath("click", "top", "share")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "video_id" to post.getVideoId(),
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct(),
                )
            )
        }
    }

    /**
     * This uses setActionId("view") instead of a three-part setActionPath. It names the video key
     * curr_video_id where the click events use video_id, so anything that reads both kinds of
     * event must match on both key names.
     */
    fun view(post: Post): AnalyticEventProperty {
        return buildEvent(eventPath) {
            setActionId("view")
            setCommunityId(post.getCommunityId())
            setProperties(
                propertiesMap = mapOf(
                    "curr_post_id" to post.postId,
                    "curr_video_id" to post.getVideoId(),
                    "is_fc_only" to post.membershipOnly,
                    "is_purchased" to post.hasRightForProduct(),
                )
            )
        }
    }
}
