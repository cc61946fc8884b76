/*
 * Builds the player's media sources from a post or a bare post id. Each factory packs its
 * arguments into an immutable Parameters value, and select turns that value into one concrete
 * subclass. The source exposes every parameter directly through delegation, so callers read fields
 * such as preview or cVideoId on the source itself. Changes go through update, which hands new
 * parameters to the subclass's copy.
 */
package co.valmetro.evlera.player.source

import co.valmetro.evlera.base.model.community.extension.ExtensionMediaVideo
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource3
import kotlinx.coroutines.CoroutineScope
import io.reactivex.Single
import co.valmetro.evlera.data.repository.LivePlayRepository

abstract class PlayerSource(
  @JvmField val params: Parameters
) : MediaSource3(
  params.postId,
  title = params.postTitle
), MediaOpener, SourceParameters by params {

  companion object Factory {
    /**
     * A shared placeholder: copy returns the same instance, and load yields a Single that never
     * emits, so a player given this source never gets media.
     */
    private val EMPTY: PlayerSource = object : PlayerSource(Parameters()) {
      override fun copy(params: Parameters): PlayerSource = this

      override fun load(baseLoader: MediaLoader, repo: LivePlayRepository, scope: CoroutineScope): Single<Media> = Single.never()
    }

    fun empty(): PlayerSource = EMPTY

    fun create(
      post: Post,
      qualityList: List<Int> = emptyList(),
      cVideoId: String = "",
      shouldVerify: Boolean = true,
      preview: Boolean = false,
      listPreview: Boolean = false,
      isMediaViewerVideo: Boolean = false,
      rehearsal: Boolean = false,
      rehearsalInfo: RehearsalInfo? = null
    ): PlayerSource {
      // postTitle is left at its default, so the MediaSource3 title is empty here; a non-null
      // rehearsalInfo is stored in extra under the "rehearsalInfo" key.
      return select(
        Parameters(
          post = post,
          cVideoId = cVideoId,
          postId = post.postId,
          isLive = post.isLive,
          isMediaViewerVideo = isMediaViewerVideo,
          preview = preview,
          rehearsal = rehearsal,
          shouldVerify = shouldVerify,
          qualityList = qualityList,
          extra = rehearsalInfo?.let { mapOf("rehearsalInfo" to it) } ?: emptyMap(),
          listPreview = listPreview
        )
      )
    }

    // Picks the source implementation matching the parameters.
    fun select(params: Parameters): PlayerSource{
      // Branch order sets priority: rehearsal wins over an attachment id, which wins over preview.
      // For example, rehearsal=true with cVideoId="abc" gives RehearsalPlayerSource.
      return when {
        params.rehearsal -> RehearsalPlayerSource(params)
        params.cVideoId.isNotEmpty() -> AttachmentPlayerSource(params)
        params.preview -> PreviewPlayerSource(params)
        else -> VideoPlayerSource(params)
      }
    }

    /**
     * No post is given, so post stays Post.empty. Because preview and rehearsal stay false, select
     * can only return AttachmentPlayerSource or VideoPlayerSource.
     */
    fun createForPostId(
      postId: String,
      isLive: Boolean,
      shouldVerify: Boolean = true,
      qualityList: List<Int>,
      cVideoId: String = "",
      isMediaViewerVideo: Boolean = false,
      dmMedia: Boolean = false,
      dmRoomId: Long = 0L,
      dmMessageId: Long = 0L

    ): PlayerSource {
      return select(
        Parameters(
          cVideoId = cVideoId,
          postId = postId,
          isLive = isLive,
          isMediaViewerVideo = isMediaViewerVideo,
          shouldVerify = shouldVerify,
          qualityList = qualityList,
          dmMedia = dmMedia,
          dmRoomId = dmRoomId,
          dmMessageId = dmMessageId
        )
      )
    }
  }

  /**
   * Each subclass decides what copy builds; the default reuses the current parameters.
   */
  abstract fun copy(params: Parameters = this.params): PlayerSource

  /**
   * The block runs with the current parameters as receiver. Its result goes to copy, not to
   * select, so changing flags such as rehearsal does not pick another subclass.
   */
  fun update(block: Parameters.() -> Parameters): PlayerSource = copy(params.block())

  fun isPreviewPlayed(): Boolean = params.previewPlayed

  /**
   * Falls back to ExtensionMediaVideo.empty when the post has no extension or the extension has no
   * video.
   */
  val video: ExtensionMediaVideo
    get() = post.extension?.video ?: ExtensionMediaVideo.empty

  data class Parameters(
    override val post: Post = Post.empty,
    override val cVideoId: String = "",
    override val postId: String = "",
    override val postTitle: String = "",
    override val isLive: Boolean = false,
    override val isMediaViewerVideo: Boolean = false,
    override val readFromPlayInfoCache: Boolean = false,
    override val writeToPlayInfoCache: Boolean = false,
    override val preview: Boolean = false,
    override val previewPlayed: Boolean = false,
    override val position: Long = 0L,
    override val offline: Boolean = false,
    override val lowLatency: Boolean = false,
    override val specialLiveRehearsal: Boolean = false,
    override val rehearsal: Boolean = false,
    override val shouldVerify: Boolean = true,
    override val replay: Boolean = false,
    override val autoPlay: Boolean = false,
    override val qualityList: List<Int> = emptyList(),
    override val extra: Map<String, Any> = emptyMap(),
    // DM media support
    override val dmMedia: Boolean = false,
    override val dmRoomId: Long = 0L,
    override val dmMessageId: Long = 0L,
    override val listPreview: Boolean = false
  ) : SourceParameters
}
