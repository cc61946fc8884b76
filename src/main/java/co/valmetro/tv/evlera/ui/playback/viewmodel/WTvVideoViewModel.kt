/*
 * Connects a PrismPlayer to the shared WTvPlaybackContext. Each track change is applied to the
 * player first and then recorded in the context. The chosen caption language is also written to
 * preference storage, and `getSavedTextTrackLanguage` reads it back from the same key. Player
 * errors are turned into the context's playback error. When playback finishes, a preview restarts
 * as full playback and a non-live source closes. `applyDefaultQuality` picks the video track
 * closest to the saved resolution.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import androidx.lifecycle.ViewModel
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
import co.valmetro.evlera.base.android.extensions.isTrue
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.player.exceptions.PlaybackException
import co.valmetro.evlera.player.exceptions.PlaybackUnknownException
import co.valmetro.evlera.player.exceptions.UnauthorizedBroadcastException
import com.naver.prismplayer.player.MediaStreamSelector
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.setTextTrackId
import com.naver.prismplayer.player.setVideoTrackId
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import playback.PlaybackState
import co.valmetro.evlera.base.di.WTvPreferenceStorage
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.Logger
@HiltViewModel
class WTvVideoViewModel @Inject constructor(
    val playbackContext: WTvPlaybackContext,
    @WTvPreferenceStorage private val prefStorage: PreferenceStorage,
    private val networkManager: NetworkManager,
    private val logger: Logger
) : ViewModel() {

    /** Video track ids asked for through the context's changeVideoTrack (PlaybackState.TrackEnded). */
    val videoTrackId: Flow<String> =
        playbackContext.commandFlow.filterIsInstance<PlaybackState.TrackEnded>().map { it.trackId }

    /** Text track ids asked for through the context's changeSubtitleTrack (PlaybackState.TrackStarted). */
    val videoTrackIdByNetwork: Flow<String> =
        playbackContext.commandFlow.filterIsInstance<PlaybackState.TrackStarted>().map { it.trackId }

    // An empty trackId turns the text track off; the chosen language is stored either way.
    fun changeTextTrack(trackId: String, player: PrismPlayer) {
        val language = if (trackId.isNotEmpty()) {
            // An id not found in the context's tracks returns early, so the player, the context
            // and the preference all stay unchanged.
            val track = playbackContext.tracks.value.firstOrNull { it.id == trackId } ?: return
            player.setTextTrackId(track.id)
            playbackContext.setSubtitleTrackId(track.id)
            // The stored value prefers the track's locale, then its language, and falls back to an
            // empty string.
            track.locale ?: track.language ?: ""
        } else {
            // Clearing the player's text track is paired with an empty subtitle id in the context,
            // the same value that means "off" on the way in.
            player.textTrack = null
            playbackContext.setSubtitleTrackId("")
            ""
        }

        prefStorage.setString(PreferenceKeys.settingCaptionLanguage.key.name, language)
    }

    fun changeVideoTrack(trackId: String, player: PrismPlayer) {
        logger.debug("changeVideoTrack(), trackId: $trackId")
        player.setVideoTrackId(trackId)
        playbackContext.setVideoTrackId(trackId)
    }

    fun getSavedTextTrackLanguage(): String {
        val data = PreferenceKeys.settingCaptionLanguage
        // Falls back to the key's default value; both casts throw ClassCastException if either
        // value is not a String.
        return prefStorage.getString(data.key.name, data.defaultValue as String) as String
    }

    fun handlePlayerError(e: PrismPlayerException) {
        // A PlaybackException cause passes through unchanged. An API error with type video_410
        // becomes UnauthorizedBroadcastException, and any other API error is wrapped with the
        // current post. Anything else wraps the player exception itself.
        playbackContext.setPlaybackError(
                when (val cause = e.cause) {
                    is PlaybackException -> cause
                    is WApiException -> when (cause.apiError.apiErrorTypeCode) {
                        WErrorTypeCode.video_410 -> UnauthorizedBroadcastException()
                        else -> PlaybackUnknownException(playbackContext.getPost(), cause)
                    }
                    else -> PlaybackUnknownException(playbackContext.getPost(), e)
                })
    }

    fun onPlayFinished() {
        logger.debug("onPlayFinished, preview: ${playbackContext.currentSource?.preview.isTrue()}")
        if (playbackContext.currentSource?.preview.isTrue()) {
            playbackContext.startPlayback(
                playbackContext.currentSource?.update {
                    copy(preview = false, autoPlay = true, previewPlayed = true)
                },
                false
            )
        } else if (!playbackContext.isLive()) {
            playbackContext.closePlayback()
        }
    }

    fun applyDefaultQuality(player: PrismPlayer) {
        // 0 means no quality has been saved
        val savedQuality = prefStorage.getInt(PreferenceKeys.settingResolution.key.name, 0).takeIf { it != 0 }

        // The saved value is passed as both bounds. For example, a saved 720 selects the track
        // closest to 720; if no track is returned, the current track stays.
        savedQuality?.let { quality ->
            MediaStreamSelector.findClosestVideoTrack(player.videoTracks, quality, quality)
                ?.id
                ?.let { player.setVideoTrackId(it) }
        }
    }

    /**
     * Queries the network manager on each read, so the value is never cached.
     */
    val netWorkAvailable: Boolean
        get() = networkManager.isConnected
}
