/*
 * Describes a named command for a player, with an optional payload and a flag that asks for
 * synchronized handling. @JvmOverloads lets Java callers pass just the name or the name and
 * payload, and the defaults fill in the rest. Because this is a data class, equality and hashing
 * use all three fields. The companion object lists the command names as string constants.
 */
package com.naver.prismplayer.player

/**
 * PrismPlayer 에 전달되는 Action.
 */
data class PlayerAction @JvmOverloads constructor(
        /** 명령. */
        val name: String,
        /** 명령 인자. */
        val userData: Any? = null,
        /** 동기화 처리 필요 여부. */
        val needSynchronized: Boolean = false
) {
    /**
     * Prints with the shorter "Action" prefix in place of the class name.
     */
    override fun toString(): String {
        return "Action(name=$name, userData=$userData, needSynchronized=$needSynchronized)"
    }

    /**
     * Plain string names to pass as name; a PlayerAction is not limited to these values.
     */
    companion object {
        const val INVALIDATE_SURFACE = "INVALIDATE_SURFACE"
        const val STREAM_AD_CONTAINER_CHANGED = "STREAM_AD_CONTAINER_CHANGED"
        const val AD_CONTAINER_CHANGED = "AD_CONTAINER_CHANGED"
        const val AD_RENDER_SETTING_CHANGED = "AD_RENDER_SETTING_CHANGED"
        const val SUSPENDED = "SUSPENDED"
        const val RESTORED = "RESTORED"
        const val LIFECYCLE_RESUMED = "LIFECYCLE_RESUMED"
        const val LIFECYCLE_PAUSED = "LIFECYCLE_PAUSED"
        const val MULTIVIEW_FRAME_METADATA = "MULTIVIEW_FRAME_METADATA"
        const val PLAYER_PRIORITY = "PLAYER_PRIORITY"
        const val ASSERT_PLAYLIST_STUCK = "ASSERT_PLAYLIST_STUCK"
        const val RELEASE_AUDIO_FOCUS = "RELEASE_AUDIO_FOCUS"
        const val PLAYER_FACTORY = "PLAYER_FACTORY"
        const val PLAYBACK_PARAMS = "PLAYBACK_PARAMS"
        const val DEEP_PAUSE = "DEEP_PAUSE"
        const val LIVE_EDGE = "LIVE_EDGE"
        const val DOWNGRADE_MAX_RESOLUTION = "DOWNGRADE_MAX_RESOLUTION"
        const val VIDEO_DISABLED = "VIDEO_DISABLED"
        const val SOURCE_RESTART = "SOURCE_RESTART"
        const val DIMENSION_REQUIRE = "DIMENSION_REQUIRE"
        const val VIEWPORT_SIZE_CHANGED = "VIEWPORT_SIZE_CHANGED"
        const val LIVE_LATENCY_CHANGED = "LIVE_LATENCY_CHANGED"
        const val SEND_AD_EVENT = "SEND_AD_EVENT"
    }
}
