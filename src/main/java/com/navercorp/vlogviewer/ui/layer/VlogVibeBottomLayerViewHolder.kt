/*
 * Shows a music track in a bottom layer. It loads the track's details and like state, plays its
 * preview, and lets the user seek, like or unlike the track, and open its link. onCreate wires the
 * data-binding view model, the click and seek listeners and the adult-verification notice, then
 * starts loadProductDetail, which also runs on retry and on each non-null user info. Player
 * callbacks and seek-bar touches share isSeekbarTouching, so playback progress does not overwrite
 * a drag. Network calls are bound to the holder's dispose bag.
 */
package com.navercorp.vlogviewer.ui.layer

import android.view.View

import androidx.databinding.BindingAdapter

import com.naver.prismplayer.utils.Cancelable
import com.navercorp.vlogcommon.customview.VlogComponentImageView
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.SeekBar
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.navercorp.vlogcommon.data.models.components.VlogVibeCustomData
import com.navercorp.vlogcommon.extension.bind
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogcommon.player.VlogSimpleMusicPlayer
import com.navercorp.vlogcommon.toast.VlogToast
import com.navercorp.vlogcommon.util.formatter.VlogDateTimeFormatter
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerVibeLayerBinding
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.network.model.VlogVibeLikeRequest
import com.navercorp.vlogviewer.ui.VlogBottomLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.UnknownHostException

/**
 * Data-binding adapter for the setImage attribute; views that are not a VlogComponentImageView are
 * left unchanged.
 */
@BindingAdapter("setImage")
fun setImage(v: View, path: String?) {
    if (v is VlogComponentImageView) {
        v.setImage(path)
    }
}

internal class VlogVibeBottomLayerViewHolder(itemView: View) : VlogBottomLayerViewHolder<VlogVibeCustomData>(itemView) {

    /**
     * Reuses a binding already attached to itemView and creates one only if there is none.
     */
    private val binding: VlogviewerVibeLayerBinding =
        DataBindingUtil.getBinding<VlogviewerVibeLayerBinding>(itemView) ?: VlogviewerVibeLayerBinding.bind(itemView)

    /**
     * A fresh instance is created in each onCreate. Player callbacks and listeners read it, so
     * none of them may fire before onCreate.
     */
    lateinit var vibeViewModel: VibeObservableViewModel

    /**
     * Stays -1 until onCreate; it builds the ids for the detail, like-state and like-token
     * requests.
     */
    private var trackId: Int = -1

    /**
     * True from seek-bar touch start to touch stop. While it is set, player progress and the
     * completion reset are ignored, so the thumb follows the finger.
     */
    private var isSeekbarTouching = false

    private var vlogUiContext: VlogUiContext? = null

    private var progressScaleAnimator: ObjectAnimator? = null
    private var userInfoSubscription: Cancelable? = null

    data class VibeObservableViewModel(
        val like: ObservableBoolean = ObservableBoolean(false),
        val isPlaying: ObservableBoolean = ObservableBoolean(false),
        val isAdult: ObservableBoolean = ObservableBoolean(false),
        val progress: ObservableInt = ObservableInt(0),
        val progressSec: ObservableField<String> = ObservableField(VlogDateTimeFormatter.convertTimeFormat(0)),
        val thumbnail: ObservableField<String> = ObservableField(),
        val title: ObservableField<String> = ObservableField(),
        val artist: ObservableField<String> = ObservableField(),
        val streamingEnable: ObservableBoolean = ObservableBoolean(true),
        val needAdultCertification: ObservableBoolean = ObservableBoolean(false)
    )

    private val musicPlayer by lazy {
        VlogSimpleMusicPlayer(itemView.context, object : VlogSimpleMusicPlayer.MediaPlayListener {
            override fun onPlayStatusChanged(player: VlogSimpleMusicPlayer, playStatus: VlogSimpleMusicPlayer.PlayStatus) {
                // PREPARING counts as playing, so the icon animation and isPlaying switch while
                // the preview is still preparing.
                val isPlaying = playStatus == VlogSimpleMusicPlayer.PlayStatus.PREPARING ||
                        playStatus == VlogSimpleMusicPlayer.PlayStatus.PLAYING
                // The animation runs only when the state changes, compared with the old isPlaying
                // value, which is why isPlaying is set after this check. Frames 0–25 play when
                // playback begins and frames 30–55 when it stops.
                if (isPlaying && !vibeViewModel.isPlaying.get()) {
                    binding.ivPlayState.setMinAndMaxFrame(0, 25)
                    binding.ivPlayState.playAnimation()
                } else if (!isPlaying && vibeViewModel.isPlaying.get()) {
                    binding.ivPlayState.setMinAndMaxFrame(30, 55)
                    binding.ivPlayState.playAnimation()
                }
                vibeViewModel.isPlaying.set(isPlaying)

                // On completion the bar and the time text go back to zero unless the user is
                // dragging.
                if (playStatus == VlogSimpleMusicPlayer.PlayStatus.COMPLETED && !isSeekbarTouching) {
                    vibeViewModel.progress.set(0)
                    vibeViewModel.progressSec.set(VlogDateTimeFormatter.convertTimeFormat(0))
                }
            }

            override fun onProgress(player: VlogSimpleMusicPlayer, progressMs: Long) {
                if (isSeekbarTouching) {
                    return
                }
                // Progress is capped at 59 seconds
                val progress = Math.min(progressMs.toInt(), 59000)
                vibeViewModel.progress.set(progress)
                vibeViewModel.progressSec.set(VlogDateTimeFormatter.convertTimeFormat(progress.toLong()))
            }

            override fun onError(player: VlogSimpleMusicPlayer, e: Exception) {
                showVlogToast(R.string.vlogcommon_temporary_music_error)
            }
        })
    }

    private fun loadProductDetail() {
        // Prevents overlapping loads, such as a user-info emission that arrives while the first
        // load is still running.
        if (loadStatus == VlogBottomLayerView.LoadStatus.LOADING) {
            return
        }

        loading()

        val vibeDetail = VlogViewerNetworkFactory.vibeApi.getVibeDetail(listOf(trackId))
        val vibeLike = VlogViewerNetworkFactory.vibeLikeApi.getVibeLike("MUSIC[TRACK_$trackId]")

        // Single.zip fails if either request fails, and that failure goes to the error branch.
        // Results are handled on the main thread because they update the view model.
        Single.zip(vibeDetail, vibeLike) { t1, t2 ->
            t1 to t2
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ vibeInfo ->
                val vibe = vibeInfo.first.first()
                // Only the first detail entry is used. On success the preview URL is kept for
                // playback; otherwise a retryable error is reported.
                if (vibe.isSuccess()) {
                    sourceUri = vibe.preview?.url
                    // The track counts as liked only if the first content has a reaction of type
                    // like, in any letter case, marked as reacted; any missing piece gives false.
                    vibeViewModel.like.set(vibeInfo.second.contents?.firstOrNull()?.reactions?.find { it.reactionType.equals("like", ignoreCase = true) }?.isReacted ?: false)
                    vibeViewModel.isAdult.set(vibe.adult)
                    vibeViewModel.streamingEnable.set(vibe.streaming)
                    val isAdult = vlogUiContext?.userInfo?.value?.isAdult == true
                    // The notice shows for adult tracks unless the current user info says the user
                    // is adult; with no user info yet, the user counts as not adult.
                    vibeViewModel.needAdultCertification.set(vibe.adult && !isAdult)
                    vibeViewModel.thumbnail.set(vibe.album?.images?.baseImageUrl)
                    vibeViewModel.title.set(vibe.title ?: "")
                    // Null names are dropped, so names A, null and B give "A, B". With a null
                    // artists list the field keeps its previous value.
                    vibe.artists?.map { it.name }
                        ?.mapNotNull { it }
                        ?.let { vibeViewModel.artist.set(TextUtils.join(", ", it)) }
                    success()
                } else {
                    error(true, R.string.vlogviewer_layer_temporary_error_and_retry)
                }
            }, { error ->
                error.printStackTrace()

                // Error codes are string resource ids. A host lookup failure gets the network
                // message and anything else gets the generic one; both can be retried.
                if (error is UnknownHostException) {
                    error(true, R.string.vlogcommon_network_error_and_retry)
                } else {
                    error(true, R.string.vlogviewer_layer_temporary_error_and_retry)
                }
            }).bind(this)
    }

    private fun showVlogToast(@StringRes messageResId: Int) {
        itemView.context ?: return

        VlogToast.show(itemView.context, messageResId, topMargin = VlogToast.DEFAULT_TOP_MARGIN)
    }

    /**
     * Preview URL from the last successful load; play requests do nothing while it is null.
     */
    private var sourceUri: String? = null
    /**
     * Set only when onPause stopped playback, so onResume does not restart a preview the user
     * paused.
     */
    private var pausedByLifecycle = false
    private fun startProgressScaleAnimator(scaleY: Float) {
        // Cancelling first makes the new animation start from the bar's current scaleY, even when
        // the previous animation is only half done.
        progressScaleAnimator?.cancel()
        ObjectAnimator.ofFloat(binding.progressBar, "scaleY", binding.progressBar.scaleY, scaleY).apply {
            duration = 150
            start()
        }.also { progressScaleAnimator = it }
    }

    override fun onDestory() {
        progressScaleAnimator?.cancel()
        userInfoSubscription?.cancel()
        musicPlayer.release()
    }

    override fun onPause() {
        if (musicPlayer.isPlayingStatus()) {
            pausedByLifecycle = true
            musicPlayer.pause()
        }
    }

    override fun onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false
            val sourceUri = this@VlogVibeBottomLayerViewHolder.sourceUri ?: return
            musicPlayer.play(sourceUri)
        }
    }

    /**
     * This must be the first call, because it sets trackId, the view model and vlogUiContext,
     * which the listeners and loadProductDetail use.
     */
    override fun onCreate(vlogUiContext: VlogUiContext?, customData: VlogVibeCustomData) {
        trackId = customData.trackId
        vibeViewModel = VibeObservableViewModel()
        this.vlogUiContext = vlogUiContext

        binding.viewModel = vibeViewModel

        binding.musicLike.setOnClickListener {
            // The button stays disabled until requestLike answers, so repeated taps cannot send
            // overlapping requests. like holds the state being requested.
            binding.musicLike.isEnabled = false
            val like = !vibeViewModel.like.get()
            requestLike(like, { result ->
                binding.musicLike.isEnabled = true
                // A non-null result is the server's reacted state and becomes the shown state.
                // Null means the request failed, and the shown state stays as it was.
                if (result != null) {
                    if (result) {
                        VlogViewerNClicks.send("vstkmus.like")
                        showVlogToast(R.string.vlogviewer_vibe_like_added)
                    } else {
                        VlogViewerNClicks.send("vstkmus.dislike")
                    }
                    vibeViewModel.like.set(result)
                } else {
                    if (like) {
                        VlogViewerNClicks.send("vstkmus.likeerr")
                    } else {
                        VlogViewerNClicks.send("vstkmus.dislikeerr")
                    }
                    showVlogToast(R.string.vlogcommon_temporary_error)
                }
            })
        }

        // Before the first successful load sourceUri is null, so a tap on play does nothing.
        binding.ivPlayState.setOnClickListener {
            if (musicPlayer.isPlayingStatus()) {
                VlogViewerNClicks.send("vstkmus.pause")
                musicPlayer.pause()
            } else {
                VlogViewerNClicks.send("vstkmus.play")
                sourceUri?.let { musicPlayer.play(it) }
            }
        }

        binding.btnVibe.setOnClickListenerWithBlocking {
            VlogViewerNClicks.send("vstkmus.vibelink")
            // linkUrl is passed as both URLs, so a blank link ends in the link-error toast.
            vlogUiContext?.openUrlOrAlternativeUrl(customData.type, customData.linkUrl, customData.linkUrl)
        }

        binding.progressBar.setPadding(0, 0, 0, 0)
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Counts user-driven changes during one touch: two or more are logged as a scroll,
            // fewer as a tap.
            private var progressChangedCount = 0
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) {
                    return
                }
                progressChangedCount++
                vibeViewModel.progressSec.set(VlogDateTimeFormatter.convertTimeFormat(progress.toLong()))
            }

            // While touched, the bar grows to ten times its height, and isSeekbarTouching blocks
            // player progress updates.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                progressChangedCount = 0
                startProgressScaleAnimator(10f)
                isSeekbarTouching = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                VlogViewerNClicks.send(if (progressChangedCount >= 2) {
                    "vstkmus.playbarscroll"
                } else {
                    "vstkmus.playbartap"
                })
                progressChangedCount = 0
                startProgressScaleAnimator(1f)
                // The seek happens only on release and uses the bar's value in milliseconds;
                // player progress is accepted again only after that.
                musicPlayer.seekTo(seekBar.progress.toLong())
                isSeekbarTouching = false
            }
        })

        vibeViewModel.thumbnail.set(customData.album?.thumbnail)

        // The first five characters of the notice link to adult verification
        binding.needAdultCertification.movementMethod = LinkMovementMethod.getInstance()
        // The clickable span receives taps only because of the LinkMovementMethod set above.
        binding.needAdultCertification.text = SpannableString(itemView.context.getString(R.string.vlogviewer_vibe_need_adult_certification)).apply {
            setSpan(UnderlineSpan(), 0, 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.parseColor("#99000000")), 0, 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    vlogUiContext?.uiEventDispatcher?.dispatch {
                        onAdultVerificationRequested()
                    }
                }
            }, 0, 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (vlogUiContext != null) {
            // Each non-null user info reloads the details, so needAdultCertification follows the
            // user's current adult status.
            userInfoSubscription = vlogUiContext.userInfo?.subscribe { userInfo ->
                userInfo ?: return@subscribe
                loadProductDetail()
            }
        }

        loadProductDetail()
    }

    private fun requestLike(like: Boolean, after: (result: Boolean?) -> Unit) {
        // Fetches a token first, then sends a like or a cancel for the same content id with that
        // token. A null isReacted counts as false, and any error reports null.
        VlogViewerNetworkFactory.vibeLikeApi.getVibeLikeToken("TRACK_$trackId").flatMap {
            val body = VlogVibeLikeRequest(it.guestToken, it.timestamp)
            return@flatMap if (like) {
                VlogViewerNetworkFactory.vibeLikeApi.requestVibeLike(contentId = "TRACK_$trackId", body = body)
            } else {
                VlogViewerNetworkFactory.vibeLikeApi.requestVibeLikeCancel(contentId = "TRACK_$trackId", body = body)
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            after(result.isReacted ?: false)
        }, {
            after(null)
        }).bind(this)
    }

    override fun retry() {
        loadProductDetail()
    }
}
