/*
 * Builds analytics events, all under the single name "live_end", from a Post and caller-supplied
 * values. Each method calls buildEvent with a lambda that sets an action, the community id and
 * usually a property map. The action is a plain id for view and a three-part path for every click.
 * The class has no mutable state, so calls need no order. Each value is read from the Post at call
 * time, so a later change to the post shows only in later events.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.buildEvent
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getCommunityId
import co.valmetro.evlera.base.model.community.post.getLiveStatus
import co.valmetro.evlera.base.model.community.post.getScreenMode
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.base.model.community.post.hasRightForProduct
import javax.inject.Inject

/**
 * Builds the "live_end" analytics events for one post. Each method sends exactly one event through
 * buildEvent. The event carries an action id or path, the post's community id and, in every
 * method but clickBottomCommJoin, a property map.
 */
class LiveEndEventProperty @Inject constructor() {

    /**
     * Every method passes this same name to buildEvent, so events are told apart only by their
     * action id or path. Changing this value renames all eighteen events at once.
     */
    private val eventName = "live_end"

    /**
     * The only method that uses setActionId instead of a click path. play_start comes from the
     * post itself: if extension, or video inside it, is null, the safe-call chain yields null and
     * the elvis gives 0L. So a post without video data reports play_start = 0 rather than omitting
     * the key.
     */
    fun view(post: Post, isAutoPlay: Boolean) = buildEvent(eventName) {
        setActionId("view")
        setCommunityId(post.getCommunityId())
        // mapOf keeps insertion order, and a repeated key keeps only the last value. A key added
        // twice to any of these maps would silently drop the earlier value.
        setProperties(
            mapOf(
                "play_start" to (post.extension?.video?.onAirStartAt ?: 0L),
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * Unlike every other method with properties, this map has neither is_auto_play nor
     * screen_mode. The method does not take an isAutoPlay argument at all.
     */
    fun clickTopShare(post: Post) = buildEvent(eventName) {
        setActionPath("click", "top", "share")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "live_status" to post.getLiveStatus(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * Uses the same property set as view, except play_start, so a close event carries no playback
     * position.
     */
    fun clickTopClose(post: Post, isAutoPlay: Boolean) = buildEvent(eventName) {
        setActionPath("click", "top", "close")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * play_start here is the caller's playStart, taken as given, not onAirStartAt from the post as
     * in view. The two meanings of the key must be kept apart when reading the data.
     */
    fun clickPlayerPlay(post: Post, isAutoPlay: Boolean, playStart: Long) = buildEvent(eventName) {
        setActionPath("click", "player", "play")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_post_id" to post.postId,
                "curr_video_id" to post.getVideoId(),
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct(),
                "play_start" to playStart
            )
        )
    }

    /**
     * Sends the caller's position under a separate key, play_stop, so a pause never overwrites
     * play_start. A play event followed by a pause yields two events: one with play_start, the
     * other with play_stop.
     */
    fun clickPlayerPause(post: Post, isAutoPlay: Boolean, playStop: Long) = buildEvent(eventName) {
        setActionPath("click", "player", "pause")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_post_id" to post.postId,
                "curr_video_id" to post.getVideoId(),
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct(),
                "play_stop" to playStop
            )
        )
    }

    /**
     * Carries only the shared post-derived properties plus is_auto_play, with no extra value from
     * the caller.
     */
    fun clickPlayerMore(post: Post, isAutoPlay: Boolean) = buildEvent(eventName) {
        setActionPath("click", "player", "more")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_post_id" to post.postId,
                "curr_video_id" to post.getVideoId(),
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * screen_mode is read from the post when this is called. If the caller changes the post's mode
     * before calling, the event reports the new mode, not the one the user left.
     */
    fun clickPlayerFullScreen(post: Post, isAutoPlay: Boolean) = buildEvent(eventName) {
        setActionPath("click", "player", "full_screen")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * isOn is passed through as is_on. The caller decides whether it is the state before or after
     * the tap; this method does no inversion.
     */
    fun clickPlayerBookmark(post: Post, isAutoPlay: Boolean, isOn: Boolean) = buildEvent(eventName) {
        setActionPath("click", "player", "bmk")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "is_on" to isOn,
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * Shares the play_start key with clickPlayerPlay and view, again filled from the caller's
     * playStart.
     */
    fun clickPlayerSeekBar(
        post: Post,
        isAutoPlay: Boolean,
        playStart: Long
    ) = buildEvent(eventName) {
        setActionPath("click", "player", "seek_bar")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "play_start" to playStart,
                "curr_post_id" to post.postId,
                "curr_video_id" to post.getVideoId(),
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * This method and the two that follow build the same map. The selected and current strings go
     * in unchanged as select_value and curr_value, and the three differ only in the last path
     * segment.
     */
    fun clickPlayerRealTime(
        post: Post,
        isAutoPlay: Boolean,
        selected: String,
        current: String
    ) = buildEvent(eventName) {
        setActionPath("click", "player", "real_time")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "select_value" to selected,
                "curr_value" to current,
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * Same property layout as clickPlayerRealTime; only the action path segment "resol" differs.
     */
    fun clickPlayerResol(
        post: Post,
        isAutoPlay: Boolean,
        selected: String,
        current: String
    ) = buildEvent(eventName) {
        setActionPath("click", "player", "resol")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "select_value" to selected,
                "curr_value" to current,
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * Same property layout as clickPlayerRealTime; only the action path segment "subtitle"
     * differs.
     */
    fun clickPlayerSubtitle(
        post: Post,
        isAutoPlay: Boolean,
        selected: String,
        current: String
    ) = buildEvent(eventName) {
        setActionPath("click", "player", "subtitle")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "select_value" to selected,
                "curr_value" to current,
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * Carries the shared post-derived properties plus is_auto_play, with no extra value from the
     * caller.
     */
    fun clickPlayerPopup(post: Post, isAutoPlay: Boolean) = buildEvent(eventName) {
        setActionPath("click", "player", "pop_up")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_video_id" to post.getVideoId(),
                "curr_post_id" to post.postId,
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * productId comes from the caller, not from the post, so one post can report several products.
     * This method and the next two differ only in the final path segment; the key order in their
     * maps is not meaningful.
     */
    fun clickProductCardExpand(post: Post, productId: String, isAutoPlay: Boolean) = buildEvent(eventName) {
        setActionPath("click", "product_card", "expand")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_post_id" to post.postId,
                "curr_video_id" to post.getVideoId(),
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "product_id" to productId,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * Same property layout as clickProductCardExpand; only the action path segment "fold" differs.
     */
    fun clickProductCardFold(post: Post, productId: String, isAutoPlay: Boolean) = buildEvent(eventName) {
        setActionPath("click", "product_card", "fold")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_post_id" to post.postId,
                "curr_video_id" to post.getVideoId(),
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "product_id" to productId,
                "is_purchased" to post.hasRightForProduct()
            )
        )
    }

    /**
     * is_purchased reflects post.hasRightForProduct() at call time. It does not depend on
     * productId, so it stays the same for every product card of one post.
     */
    fun clickProductCardGoPurchase(post: Post, productId: String, isAutoPlay: Boolean) = buildEvent(eventName) {
        setActionPath("click", "product_card", "go_purchase")
        setCommunityId(post.getCommunityId())
        setProperties(
            mapOf(
                "curr_post_id" to post.postId,
                "curr_video_id" to post.getVideoId(),
                "is_auto_play" to isAutoPlay,
                "live_status" to post.getLiveStatus(),
                "screen_mode" to post.getScreenMode(),
                "is_fc_only" to post.membershipOnly,
                "is_purchased" to post.hasRightForProduct(),
                "product_id" to productId
            )
        )
    }

    /**
     * Sets no property map, so this event carries only the action path and community id. Post id,
     * video id and purchase state are not recorded here.
     */
    fun clickBottomCommJoin(post: Post) = buildEvent(eventName) {
        setActionPath("click", "bottom", "comm_join")
        setCommunityId(post.getCommunityId())
    }

}
