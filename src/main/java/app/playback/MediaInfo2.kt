/*
 * Holds an immutable snapshot of what the playback overlay shows about one post: its identity and
 * title, independent state flags, counters held as text, and thumbnail, sprite and loading data.
 * Every field has a default, so the no-argument constructor gives a blank instance shared as
 * EMPTY, and callers change values through copy().
 */
package app.playback

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.media.PlayInfoSpriteModel
import com.naver.prismplayer.LiveThumbnail

data class MediaInfo2(
    val post: Post = Post.empty,
    val title: String = "",
    val communityProfileUrl: String = "",

    val isLive: Boolean = false,
    val isTimeMachine: Boolean = false,
    val isMembershipOnly: Boolean = false,
    val isUpcoming: Boolean = false,
    val isPaidProduct: Boolean = false,
    val isPurchased: Boolean = false,
    val isPreview: Boolean = false,

    val likeCount: String = "",
    val cheerCount: String = "",
    val playCount: String = "",

    // The overlay view model's: the live thumbnails, the VOD sprite and whether the media loads
    val thumbnails: List<LiveThumbnail> = emptyList(),
    val sprite: PlayInfoSpriteModel = PlayInfoSpriteModel.Empty,
    val isLoading: Boolean = false
) {
    /**
     * Prints every property under the WTvMediaInfo label rather than the class name; a new
     * constructor property must be added here by hand, because this override replaces the
     * generated one.
     */
    override fun toString(): String {
        return "WTvMediaInfo(" +
                "post=$post, " +
                "title=$title, " +
                "communityProfileUrl=$communityProfileUrl, " +
                "isLive=$isLive, " +
                "isTimeMachine=$isTimeMachine, " +
                "isMembershipOnly=$isMembershipOnly, " +
                "isUpcoming=$isUpcoming, " +
                "isPaidProduct=$isPaidProduct, " +
                "isPurchased=$isPurchased, " +
                "isPreview=$isPreview, " +
                "likeCount=$likeCount, " +
                "cheerCount=$cheerCount, " +
                "playCount=$playCount, " +
                "thumbnails=$thumbnails, " +
                "sprite=$sprite, " +
                "isLoading=$isLoading" +
                ")"
    }

    companion object {
        /**
         * One shared default; since data class equality compares fields, any instance built
         * entirely from defaults is equal to it.
         */
        val EMPTY: MediaInfo2 = MediaInfo2()
    }
}
