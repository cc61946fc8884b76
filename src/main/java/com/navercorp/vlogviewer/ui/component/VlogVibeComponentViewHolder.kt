/*
 * Shows a music track card over a vlog and plays a short preview of that track in step with the
 * main video player. bindToView fills in the title, artists and thumbnail, subscribes to the
 * player state and user info, then gets the track detail from a cache shared by all holders or
 * from the network. It starts the preview only when the detail says it is playable. After that,
 * video player states drive the music player's play, pause, stop and release, and the music
 * player's own status drives the equalizer overlay. onDetached cancels the request and
 * subscriptions, releases the music player and sets isDetached so that late player state events
 * are ignored.
 */
package com.navercorp.vlogviewer.ui.component

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.CancelableGroup
import com.navercorp.vlogcommon.data.models.components.VlogVibeCustomData
import com.navercorp.vlogcommon.databinding.VlogcommonComponentVibeBinding
import com.navercorp.vlogcommon.player.VlogSimpleMusicPlayer
import com.navercorp.vlogcommon.toast.VlogToast
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.network.model.VlogVibeDetailResponse
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext
import com.navercorp.vlogviewer.ui.VlogUiEventListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.max

class VlogVibeComponentViewHolder(itemView: View) :
    VlogComponentLayerView.ComponentViewHolder<VlogVibeCustomData>(itemView), VlogUiEventListener {

    private val binding = VlogcommonComponentVibeBinding.bind(itemView)

    private var uiContext: VlogUiContext? = null
    private var trackId = -1
    private var disposable: Disposable? = null
    private val subscriptions = CancelableGroup()

    private val playerCurrentPosition: Long
        get() {
            return uiContext?.player?.currentPosition ?: 0L
        }

    /**
     * Offset into the preview, clamped at zero: the player position minus the start offset of the
     * current index. For example, 12000 - 5000 gives 7000, while 3000 - 5000 gives 0.
     */
    private val vibePreviewStartTimeMillSec: Long
        get() = max(playerCurrentPosition - (uiContext?.currentIndexStartTimeOffset ?: 0), 0)

    private var isDetached = false

    /**
     * Created on first use and reused across binds. Its callbacks retry failed previews and keep
     * the equalizer in step with the preview's status.
     */
    private val musicPlayer by lazy {
        VlogSimpleMusicPlayer(
            itemView.context,
            object : VlogSimpleMusicPlayer.MediaPlayListener {
                override fun onError(player: VlogSimpleMusicPlayer, e: Exception) {
                    // Retry once with a fresh preview url; a repeated failure on the same url shows an error.
                    if (previewErrorUrl != player.sourceUri) {
                        // Records the failing url so that a second error on the same url shows the
                        // toast instead of refetching again.
                        previewErrorUrl = player.sourceUri
                        loadVibePreviewAndPlay(false)
                    } else{
                        showMusicErrorToast()
                    }
                }

                override fun onPlayStatusChanged(
                    player: VlogSimpleMusicPlayer,
                    playStatus: VlogSimpleMusicPlayer.PlayStatus
                ) {
                    when (playStatus) {
                        VlogSimpleMusicPlayer.PlayStatus.PREPARING, VlogSimpleMusicPlayer.PlayStatus.PAUSED -> {
                            setEqualizerState(true, false)
                        }
                        VlogSimpleMusicPlayer.PlayStatus.PLAYING -> {
                            // Clearing the recorded url lets a later failure get its own retry.
                            previewErrorUrl = null
                            setEqualizerState(true, true)
                        }
                        VlogSimpleMusicPlayer.PlayStatus.COMPLETED, VlogSimpleMusicPlayer.PlayStatus.IDLE -> {
                            setEqualizerState(false)
                        }
                        else -> {

                        }
                    }
                }
            })
    }

    /**
     * Shows the equalizer paused first. It seeks only when the offset exceeds MAX_MUSIC_SYNC_DIFF,
     * so 7000 ms seeks but 2000 ms starts from the beginning. Playback starts here only if the
     * video is already playing; otherwise the PLAYING branch of the state subscription starts it.
     */
    private fun initPlayStateAndPlay(vibeInfo: VlogVibeDetailResponse) {
        if (isMusicPlayable(vibeInfo, playerCurrentPosition)) {
            setEqualizerState(true, false)
            if (vibePreviewStartTimeMillSec > MAX_MUSIC_SYNC_DIFF) {
                musicPlayer.seekTo(vibePreviewStartTimeMillSec)
            }
            if (uiContext?.playerState?.value == PrismPlayer.State.PLAYING) {
                // Not null here because isMusicPlayable requires a non-blank preview url.
                musicPlayer.play(vibeInfo.preview?.url!!)
            }
        } else {
            setEqualizerState(false)
        }
    }

    internal var previewErrorUrl : String? = null

    /**
     * Playable only when all of these hold: time elapsed in the current index is under the
     * player's max duration limit; the response succeeded, allows streaming and has a non-blank
     * preview url; and the track is not adult or the user is an adult.
     */
    private fun isMusicPlayable(vibeInfo: VlogVibeDetailResponse, currentPosition: Long): Boolean {
        return (currentPosition - (uiContext?.currentIndexStartTimeOffset ?: 0) < musicPlayer.maxDurationLimit)
                && (vibeInfo.isSuccess() && vibeInfo.streaming && !vibeInfo.preview?.url.isNullOrBlank())
                && (!vibeInfo.adult || (uiContext?.userInfo?.value?.isAdult == true))
    }

    /**
     * Blocks overlapping requests; both the success and error callbacks clear it.
     */
    private var isVibeInfoLoading : Boolean = false

    /**
     * With useCache, a cached detail skips the network. Without it, the cached entry is dropped
     * and refetched, which happens on preview errors and user info changes.
     */
    internal fun loadVibePreviewAndPlay(useCache: Boolean = true) {
        if (isVibeInfoLoading) return
        if (useCache) {
            if (vibeResponseCache.containsKey(trackId)) {
                initPlayStateAndPlay(vibeResponseCache[trackId]!!)
                return
            }
        }
        isVibeInfoLoading = true
        vibeResponseCache.remove(trackId)
        disposable = VlogViewerNetworkFactory.vibeApi.getVibeDetail(listOf(trackId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isVibeInfoLoading = false
                // An empty response list is treated like a failure: it shows the toast and hides
                // the equalizer.
                it.firstOrNull()?.let { vibeInfo ->
                    vibeResponseCache[trackId] = vibeInfo
                    initPlayStateAndPlay(vibeInfo)
                } ?: run {
                    showMusicErrorToast()
                    setEqualizerState(false)
                }
            }) {
                isVibeInfoLoading = false
                showMusicErrorToast()
                setEqualizerState(false)
            }
    }

    /**
     * playing defaults to visible, so (false) hides and pauses the animation and (true) shows and
     * animates it.
     */
    internal fun setEqualizerState(visible: Boolean, playing: Boolean = visible) {
        binding.thumbnailDim.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.equalizer.visibility =
            if (visible) View.VISIBLE else View.GONE
        if (playing) binding.equalizer.resumeAnimation() else binding.equalizer.pauseAnimation()
    }

    override fun applyComponentColor(color: Int, textColor: Int) {
        // SRC_IN keeps the background drawable's shape and fills it with the component color.
        binding.backgroundView.background.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        binding.tvMusicTitle.setTextColor(textColor)
        binding.tvArtist.setTextColor(textColor)
    }

    override fun bindToView(data: VlogVibeCustomData, uiContext: VlogUiContext?) {
        isDetached = false
        this.uiContext = uiContext

        trackId = data.trackId
        // Load the album image as thumbnail.
        binding.thumbnail.setImage(data.album?.thumbnail)
        binding.tvMusicTitle.text = data.title ?: ""
        // Joins the non-null artist names with ", ". It yields an empty string when there are no
        // artists.
        binding.tvArtist.text = TextUtils.join(", ", arrayListOf<String>().apply {
            data.artists?.forEach {
                it.name?.let { add(it) }
            }
        })

        // Resets the overlay left over from a previous bind of this holder.
        setEqualizerState(false)

        uiContext?.playerState?.subscribe {
            if (isDetached) return@subscribe
            when (it) {
                PrismPlayer.State.IDLE -> {
                    musicPlayer.release()
                }

                PrismPlayer.State.PLAYING -> {
                    // Plays only from a cached detail. Without one, the pending load calls
                    // initPlayStateAndPlay when it arrives.
                    vibeResponseCache[trackId]?.let { vibeInfo ->
                        if (isMusicPlayable(vibeInfo, playerCurrentPosition)) {
                            vibeInfo.preview?.url?.let { url -> musicPlayer.play(url) }
                        }
                    }
                }

                PrismPlayer.State.BUFFERING,
                PrismPlayer.State.PAUSED -> {
                    musicPlayer.pause()
                }

                PrismPlayer.State.FINISHED -> {
                    musicPlayer.release()
                }
                PrismPlayer.State.ERROR -> {
                    musicPlayer.release()
                }
                PrismPlayer.State.STOPPED -> {
                    musicPlayer.stop()
                }
                else -> {
                }
            }
        }?.let { subscriptions.add(it) }

        // A non-null user info emission refetches the detail without the cache, since adult status
        // can change whether the track is playable.
        uiContext?.userInfo?.subscribe {
            it?.let {
                loadVibePreviewAndPlay(false)
            }
        }?.let { subscriptions.add(it) }

        loadVibePreviewAndPlay(true)
    }

    /**
     * Releases the player and cancels the pending request and subscriptions before clearing
     * uiContext, so no callback runs against this holder afterwards.
     */
    override fun onDetached() {
        musicPlayer.release()
        disposable?.dispose()
        disposable = null
        subscriptions.cancelAll()
        uiContext = null
        isDetached = true
    }

    override fun onStopSeekBarTracking(seekBar: SeekBar, progress: Int) {
        // progress is a position on the whole player, so the index start offset is subtracted to
        // get the preview position. For example, 9000 - 5000 gives 4000.
        val seekPosition = progress.toLong() - (uiContext?.currentIndexStartTimeOffset ?: 0)
        musicPlayer.seekTo(seekPosition)
        vibeResponseCache[trackId]?.let { vibeInfo ->
            if (isMusicPlayable(vibeInfo, progress.toLong())) {
                setEqualizerState(true, false)
            } else {
                setEqualizerState(false)
            }

        } ?: setEqualizerState(false)
    }

    internal fun showMusicErrorToast() {
        if (itemView.context == null) return
        VlogToast.show(itemView.context, R.string.vlogcommon_temporary_music_error, topMargin = VlogToast.DEFAULT_TOP_MARGIN)
    }

    companion object {
        /**
         * Offset threshold in milliseconds below which the preview starts from the beginning
         * rather than seeking.
         */
        private const val MAX_MUSIC_SYNC_DIFF = 3000L
        /**
         * Shared by every holder and keyed by track id, so rebinding the same track reuses its
         * detail.
         */
        private val vibeResponseCache = HashMap<Int, VlogVibeDetailResponse>()
    }

}
