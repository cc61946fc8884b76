package co.valmetro.evlera.player.source

import co.valmetro.evlera.base.model.community.post.Post

/**
 * What a player source is asked to play: PlayerSource.Parameters holds it, and PlayerSource hands
 * each member on to its parameters.
 */
interface SourceParameters {
    val post: Post
    val cVideoId: String
    val postId: String
    val postTitle: String
    val isLive: Boolean
    val isMediaViewerVideo: Boolean
    val readFromPlayInfoCache: Boolean
    val writeToPlayInfoCache: Boolean
    val preview: Boolean
    val previewPlayed: Boolean
    val position: Long
    val offline: Boolean
    val lowLatency: Boolean
    val specialLiveRehearsal: Boolean
    val rehearsal: Boolean
    val shouldVerify: Boolean
    val replay: Boolean
    val autoPlay: Boolean
    val qualityList: List<Int>
    val extra: Map<String, Any>
    val dmMedia: Boolean
    val dmRoomId: Long
    val dmMessageId: Long
    val listPreview: Boolean
}
