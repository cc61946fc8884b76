/*
 * Runs the home screen: it loads home data for the current login state through HomeRowViewModel
 * and shows it in a child HomeRowFragment, behind which sit a background image and a DRM-protected
 * ExoPlayer view. initializePlayer builds and prepares a paused player. Once it reaches READY, a
 * bandwidth listener is registered and a once-a-second loop starts that seeks back to 0 after 30
 * seconds. Each bandwidth sample fades out the image and starts playback. releasePlayer stops that
 * loop and hides the video, and many public methods just forward to the child fragment or
 * MainActivity.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.vo.HomeVO
import co.valmetro.tv.evlera.manager.PallyconManager
import co.valmetro.tv.evlera.manager.UserInfoManager
import co.valmetro.tv.evlera.presentation.viewmodel.HomeRowViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.pallycon.widevinelibrary.PallyconEventListener
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment() {
    /**
     * Resolved on first use; the cast throws if the host activity is not a MainActivity.
     */
    private val mainActivity: MainActivity by lazy { (activity as MainActivity) }
    private val homeRowViewModel: HomeRowViewModel by viewModel()
    /**
     * Null until liveHome first delivers; addFragment then points it at the newest child each
     * time.
     */
    private var homeRowFragment: HomeRowFragment? = null

    private val pallyconManager: PallyconManager by inject()
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and every progress
     * callback runs there.
     */
    val playerProgressHandler = Handler()
    /**
     * A single Runnable instance, so removeCallbacks in stopVideoProgress can cancel exactly what
     * was posted.
     */
    private val updateProgressAction = Runnable { updateVideoProgress() }
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Assigned only after buildDrmManager succeeds in initializePlayer; reading it before that
     * throws.
     */
    lateinit var trackSelector: DefaultTrackSelector

    private var playerEventListener = object : com.google.android.exoplayer2.Player.EventListener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
        }

        // Each entry into READY registers the bandwidth listener and posts the progress action
        // again.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                pallyconManager.setDefaultBandwidthMeterEventListener(bandwidthMeterEventListener)
                startVideoProgress()
            }
        }

        override fun onPlayerError(e: ExoPlaybackException) {
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                val cause = e.rendererException
                cause.toString()

            } else if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                // Source error.
                val cause = e.sourceException
                cause.toString()

            } else if (e.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                // Internal runtime error.
                val cause = e.unexpectedException
                cause.toString()
            } else {
                e.toString()
            }
        }
    }

    private val pallyconEventListener = object : PallyconEventListener {
        override fun onDrmKeysLoaded(licenseInfo: Map<String, String>) {
        }

        override fun onDrmKeysRestored() {
        }

        override fun onDrmKeysRemoved() {
        }

        override fun onDrmSessionManagerError(e: java.lang.Exception) {
        }
    }

    private val bandwidthMeterEventListener = object : BandwidthMeter.EventListener {
        override fun onBandwidthSample(
            elapsedMs: Int,
            bytes: Long,
            bitrate: Long
        ) {
            // A sample whose bitrate is exactly 5800000 is ignored, leaving the selector, image
            // and player untouched.
            if (bitrate == 5800000L) return

            // The Long bitrate is narrowed with toInt, so values above Int.MAX_VALUE wrap.
            pallyconManager.setTrackSelectorBitrate(bitrate.toInt())
            if (simpleExoPlayer != null) {
                pallyconManager.isNotEmptyOverVideoBitrate(simpleExoPlayer!!, 720, bitrate)

                // requireView throws once the view is gone, and this catch keeps a late sample
                // from crashing the app.
                try {
                    fadeOutImgVideoBg()
                    showVideo()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home, container, false)

    /**
     * Runs once the view exists, so the observers set up in init can use viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLayout()
        init()
    }

    /**
     * Frees the player and stops the progress loop so the handler stops posting once the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
    }

    fun refreshFragment() {
        requestHome()
    }

    private fun init() {
        requestHome()
        callBackHome()
        callBackRefreshHome()
    }

    /**
     * Each HomeVO replaces the previous child with a fresh one, passing the data as a Serializable
     * under "HomeVO". The reference is stored before commit, and commit runs asynchronously.
     */
    private fun addFragment(homeVO: HomeVO) {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val homeRowFragment = HomeRowFragment()
        val args = Bundle()
        args.putSerializable("HomeVO", homeVO)
        homeRowFragment.arguments = args
        this.homeRowFragment = homeRowFragment
        fragmentTransaction.replace(R.id.homeRowFragment, homeRowFragment)
        fragmentTransaction.commit()
    }

    /**
     * The login flag picks which of the two home requests is sent.
     */
    private fun requestHome() {
        if (UserInfoManager.getUserInfo().isLogin) {
            homeRowViewModel.requestLoginHome()
        } else {
            homeRowViewModel.requestNotLoginHome()
        }
    }

    /**
     * Does nothing when the user is logged out.
     */
    private fun requestRefreshRecentlyList() {
        if (UserInfoManager.getUserInfo().isLogin) {
            homeRowViewModel.requestRefreshLoginHome()
        }
    }

    /**
     * Both observers are bound to the view lifecycle, so they detach when the view is destroyed.
     */
    private fun callBackHome() {
        homeRowViewModel.liveHome.observe(viewLifecycleOwner, Observer { homeVO ->
            addFragment(homeVO)
        })
    }

    fun hideSkeleton() {
        requireView().layoutSkeletonHome.run {
            hideShimmer()
            makeGone()
        }
    }

    /**
     * Needs homeRowFragment set, so liveHome must have delivered before any refresh arrives.
     */
    private fun callBackRefreshHome() {
        homeRowViewModel.liveRefreshHome.observe(viewLifecycleOwner, Observer { vo ->
            homeRowFragment!!.refreshRecentlyWatch(vo.rowList)
        })
    }

    private fun isCurrentPositionRowIndex(rowPosition: Int) {
    }

    private fun initLayout() {
    }

    /**
     * Releases the player first, then fades the background image back to full opacity.
     */
    fun showMainThumb() {
        releasePlayer()
        fadeInImgVideoBg()
    }

    fun openHeaderView() {
        mainActivity.openHeaderView()
    }

    fun requestFocusPreHeader() {
        mainActivity.requestFocusPreHeader()
    }

    fun setImage(thumbPath: String) {
        Glide.with(requireContext())
            .asBitmap()
            .transition(BitmapTransitionOptions.withCrossFade())
            .load(thumbPath)
            .into(requireView().imgVideoBg)
    }

    /**
     * Only alpha changes, over 200 ms, so the image keeps its layout space.
     */
    private fun fadeOutImgVideoBg() {
        requireView().imgVideoBg?.let {
            ViewPropertyObjectAnimator.animate(it)
                .setDuration(200L)
                .alpha(0F)
                .start()
        }
    }

    fun fadeInImgVideoBg() {
        requireView().imgVideoBg?.let {
            ViewPropertyObjectAnimator.animate(it)
                .setDuration(200L)
                .alpha(1F)
                .start()
        }
    }

    private fun hideVideo() {
        requireView().playerView?.makeGone()
    }

    /**
     * Makes the view visible, then sets playWhenReady.
     */
    private fun showVideo() {
        requireView().playerView?.let {
            it.makeVisible()
            playPlayer()
        }
    }

    /**
     * A no-op when there is no player. The loop is stopped before release so updateVideoProgress
     * never touches a released player.
     */
    fun releasePlayer() {
        if (simpleExoPlayer == null) return

        stopVideoProgress()
        simpleExoPlayer?.release()
        simpleExoPlayer = null

        hideVideo()
    }

    fun hideMainThumb() {
        fadeOutImgVideoBg()
        hideVideo()
    }

    fun getSelectIndexOfRow(): Int {
        // Returns 0 while no child exists.
        return homeRowFragment?.getSelectIndexOfRow() ?: 0
    }

    fun getSelectItem(): Any? {
        return homeRowFragment?.getSelectItem()
    }

    fun setSelectedPositionTopRow() {
        homeRowFragment?.setSelectedPositionTopRow()
    }

    fun cancelVideoPlayDelayHandler() {
        homeRowFragment?.cancelVideoPlayDelayHandler()
    }

    /**
     * Any earlier player is released first. If building the DRM manager throws, including on a
     * null cookie token, runCatching swallows it and no player is created.
     */
    fun initializePlayer(uri: Uri, cookie: Cookie) {
        releasePlayer()

        runCatching {
            pallyconManager.buildDrmManager(uri, cookie.token!!, pallyconEventListener)
        }.onSuccess { drmManager ->
            val renderersFactory = pallyconManager.buildDefaultRenderersFactory()
            trackSelector = pallyconManager.buildDefaultTrackSelector()

            simpleExoPlayer = SimpleExoPlayer.Builder(
                requireContext(),
                renderersFactory
            ).setTrackSelector(trackSelector).build()
            simpleExoPlayer?.addListener(playerEventListener)
            // Repeats the media end to end, on top of the 30-second seek-back.
            simpleExoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            requireView().playerView.resizeMode =
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            requireView().playerView.player = simpleExoPlayer

            // The DRM session manager goes with the media source.
            val videoSource = pallyconManager.buildDataSource(
                cookie,
                uri,
                drmManager
            )

            // The player is prepared but paused, so it loads without playing until showVideo or
            // playPlayer sets playWhenReady.
            simpleExoPlayer?.prepare(videoSource)
            (requireView().playerView.videoSurfaceView as SurfaceView).setSecure(true)

            // Playback starts later, from showVideo after a bandwidth sample or from playPlayer.
            pausePlayer()
        }
    }

    private fun startVideoProgress() {
        // A delay of 0 runs the first update on the handler's next pass.
        playerProgressHandler.postDelayed(updateProgressAction, 0L)
    }

    private fun stopVideoProgress() {
        playerProgressHandler.removeCallbacks(updateProgressAction)
    }

    /**
     * For example, at a position of 30,500 ms the player seeks to 0. Checks come about once a
     * second, so playback can run up to about a second past 30 s.
     */
    private fun updateVideoProgress() {
        if (simpleExoPlayer == null) return

        simpleExoPlayer!!.currentPosition
        val progress = simpleExoPlayer?.currentPosition!!
        // The threshold is in milliseconds, as currentPosition reports.
        if (progress > 30000) {
            simpleExoPlayer?.seekTo(0)
        }

        // Update the progress again in a second.
        playerProgressHandler.postDelayed(updateProgressAction, 1000L)
    }

    /**
     * Pausing leaves the player prepared; it does nothing when no player exists.
     */
    fun pausePlayer() {
        if (simpleExoPlayer == null) return
        simpleExoPlayer?.playWhenReady = false
    }

    /**
     * Does nothing when no player exists.
     */
    fun playPlayer() {
        if (simpleExoPlayer == null) return
        simpleExoPlayer?.playWhenReady = true
    }

    fun playPlayerIntro() {
        homeRowFragment?.playPlayerIntro()
    }
}
