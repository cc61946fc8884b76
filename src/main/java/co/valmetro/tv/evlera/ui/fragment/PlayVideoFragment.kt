/*
 * Runs video playback inside a fragment. When the view is created, it loads the arguments into
 * PlayerVideoViewModel, places a PlayListFragment in the child container, and builds a DRM-backed
 * ExoPlayer through PallyconManager. It then reports the start position to CommunityViewModel. The
 * host activity drives the screen through changeState, resetActionController and
 * selectBtnPlayPause, all of which need the view to exist. releasePlayer reports the stop position
 * and releases the player; it runs from onDestroyView and from finishPlayer.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.CaptionS3Path
import co.valmetro.tv.evlera.manager.LanguageManager
import co.valmetro.tv.evlera.manager.PallyconManager
import co.valmetro.tv.evlera.manager.SharedManager
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerVideoViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerViewModel
import co.valmetro.tv.evlera.ui.activity.PlayerActivity

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Plays the media of its arguments ("mediaInfo", "cookie"): the Widevine DASH stream and its
 * subtitles, built by PallyconManager. It hosts the PlayListFragment. PlayerActivity hands it the
 * keys; its state says what is on screen: 0 the video alone, 2 the controller, 3 the play list.
 */
class PlayVideoFragment : Fragment() {
    /**
     * Provides currentMediaId and currentCommunityId, which the start and stop reports send.
     */
    private val playerViewModel: PlayerViewModel by createViewModelLazy(
        PlayerViewModel::class,
        PlayVideoFragmentViewModelStoreProvider(this),
        factoryProducer = PlayVideoFragmentViewModelFactoryProvider(this)
    )
    /**
     * The first access is in onViewCreated, which fills it from the arguments before
     * initializePlayer reads its cookie and mediaInfo.
     */
    private val playerVideoViewModel: PlayerVideoViewModel by lazy {
        PlayVideoFragmentPlayerVideoViewModelProvider(this, null, null).invoke() as PlayerVideoViewModel
    }
    /**
     * Created from requireActivity, so it can only be reached while the fragment is attached.
     */
    private val communityViewModel: CommunityViewModel by lazy {
        PlayVideoFragmentCommunityViewModelProvider(requireActivity(), null, null).invoke() as CommunityViewModel
    }
    private val languageManager: LanguageManager by lazy {
        PlayVideoFragmentLanguageManagerProvider(this, null, null).invoke() as LanguageManager
    }
    private val pallyconManager: PallyconManager by lazy {
        PlayVideoFragmentPallyconManagerProvider(this, null, null).invoke() as PallyconManager
    }

    /**
     * Stays null until initializePlayer gets through to a built player, and again after
     * releasePlayer; while it is null, the play/pause toggle and the release do nothing.
     */
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Holds one of the companion constants; any other value falls into changeState's else branch,
     * like STATE_VIDEO.
     */
    private var currentState = STATE_VIDEO

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_play_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before initializePlayer, which reads the cookie and mediaInfo loaded
        // here.
        playerVideoViewModel.initArguments(arguments)
        // replace, rather than add, means a recreated view gets a single new PlayListFragment
        // instead of a stacked one.
        childFragmentManager.beginTransaction()
            .replace(R.id.playListContainer, PlayListFragment())
            .commit()
        initializePlayer()
        changeState(STATE_VIDEO)
    }

    override fun onDestroyView() {
        releasePlayer()
        super.onDestroyView()
    }

    private fun initializePlayer() {
        val cookie = playerVideoViewModel.cookie
        // With no video or no DASH path, the method returns before building a player, so no start
        // report is sent and simpleExoPlayer stays null.
        val video = playerVideoViewModel.mediaInfo.media?.video ?: return
        val uri = Uri.parse(video.dashPath ?: return)
        // The DRM session is keyed by the cookie's token for this stream's URI.
        val drmManager = pallyconManager.buildDrmManager(uri, cookie.token, PlayVideoFragmentPallyconEventListener())
        val trackSelector = pallyconManager.buildDefaultTrackSelector()
        val player = SimpleExoPlayer.Builder(requireContext(), pallyconManager.buildDefaultRenderersFactory())
            .setTrackSelector(trackSelector)
            .build()
        player.addTextOutput(PlayVideoFragmentPausePlayerListener)
        requireView().findViewById<PlayerView>(R.id.playerView).player = player

        // A null caption list becomes empty and null entries are dropped, so the subtitle sources
        // and the language check see only real captions.
        val captions: List<CaptionS3Path> = video.captionS3Paths?.filterNotNull() ?: emptyList()
        val sources = pallyconManager.convertSubTitleMediaSourceList(
            cookie, pallyconManager.buildDataSource(cookie, uri, drmManager), captions
        )
        // The video and subtitle sources are merged into one source, so all of them play on the
        // player's single timeline.
        player.prepare(MergingMediaSource(*sources.toTypedArray()))
        // Subtitles show in the saved language when the media has it, otherwise they stay off.
        val subTitleLanguage = SharedManager.getSubTitleLanguage(requireContext())
        pallyconManager.setTrackSubTitle(
            if (languageManager.isContainSubTitle(captions, subTitleLanguage)) subTitleLanguage else ""
        )
        // lastPlaytime is in seconds and seekTo takes milliseconds; for example, 90 becomes 90000,
        // and a null value starts at 0.
        player.seekTo((playerVideoViewModel.mediaInfo.media?.lastPlaytime ?: 0) * 1000L)
        player.playWhenReady = true
        simpleExoPlayer = player
        // The start report sends a missing communityId as 0, together with the same lastPlaytime
        // used for the seek.
        communityViewModel.requestPlayWithPlayTime(
            video.communityId ?: 0, playerViewModel.currentMediaId, playerVideoViewModel.mediaInfo.media?.lastPlaytime ?: 0
        )
    }

    fun getCurrentState(): Int = currentState

    /**
     * 0 shows the video alone, 2 the playback controller, 3 the play list.
     */
    fun changeState(state: Int) {
        // The state is recorded before the views change, so getCurrentState reports the new state
        // at once.
        currentState = state
        val playerView = requireView().findViewById<PlayerView>(R.id.playerView)
        val playList = requireView().findViewById<View>(R.id.playListContainer)
        when (state) {
            STATE_CONTROLLER -> {
                playList.visibility = View.GONE
                playerView.showController()
            }
            STATE_PLAY_LIST -> {
                playerView.hideController()
                playList.visibility = View.VISIBLE
                // Focus moves into the list so that D-pad keys reach its items.
                playList.requestFocus()
            }
            else -> {
                playList.visibility = View.GONE
                playerView.hideController()
            }
        }
    }

    /**
     * Starts the controller's hide timeout again, so it stays while the user is acting.
     */
    fun resetActionController() {
        // Only in the controller state, so activity in the video or play-list state never brings
        // the controller up.
        if (currentState == STATE_CONTROLLER) {
            requireView().findViewById<PlayerView>(R.id.playerView).showController()
        }
    }

    fun selectBtnPlayPause() {
        // Flips playWhenReady, which pauses a playing player or resumes a paused one.
        simpleExoPlayer?.let { it.playWhenReady = !it.playWhenReady }
    }

    /**
     * The cast expects the hosting activity to be a PlayerActivity.
     */
    fun requestNextMediaInfo(communityId: Int, mediaId: Int) {
        (activity as PlayerActivity).requestNextMediaInfo(communityId, mediaId)
    }

    /**
     * Reports the position reached, then releases the player.
     */
    fun releasePlayer() {
        simpleExoPlayer?.let {
            // currentPosition is in milliseconds and integer division truncates to whole seconds;
            // for example, 95999 becomes 95.
            communityViewModel.requestStopWithPlayTime(
                playerViewModel.currentCommunityId, playerViewModel.currentMediaId, (it.currentPosition / 1000).toInt()
            )
            it.release()
        }
        // Clearing the field makes a second call, such as onDestroyView after finishPlayer, send
        // no extra report.
        simpleExoPlayer = null
    }

    fun finishPlayer() {
        releasePlayer()
        // When the fragment is already detached, activity is null and only the release happens.
        activity?.finish()
    }

    /**
     * The state values that changeState and getCurrentState use.
     */
    companion object {
        const val STATE_VIDEO = 0
        const val STATE_CONTROLLER = 2
        const val STATE_PLAY_LIST = 3
    }
}
