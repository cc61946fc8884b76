/*
 * Shows an "up next" screen inside PlayerActivity that counts down five seconds and then plays the
 * next media, unless the user focuses one of its controls first. The view model's liveNextMedia
 * supplies the title, package title, thumbnail and tvodIndex, and the observer in
 * callBackNextMedia fills the views from it. onResume starts the countdown coroutine. onPause,
 * playVideo, and any focus gain on the thumbnail, cancel button or package-info area cancel it.
 * Playing passes communityId and the media id to PlayerActivity.requestNextMediaInfo, while
 * package info opens PackageDetailActivity and finishes the host activity.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.data.datasource.remote.model.VodInfo
import co.valmetro.tv.evlera.presentation.viewmodel.NextVideoViewModel
import co.valmetro.tv.evlera.ui.activity.PackageDetailActivity
import co.valmetro.tv.evlera.ui.activity.PlayerActivity
import co.valmetro.tv.evlera.utility.makeInvisible
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.fragment_next_video.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class NextVideoFragment : Fragment() {
    /**
     * Assigned in onActivityCreated by casting the host activity, so the fragment must be hosted
     * by PlayerActivity or that cast throws ClassCastException.
     */
    private lateinit var playerActivity: PlayerActivity
    private val nextVideoViewModel: NextVideoViewModel by viewModel()
    /**
     * Assigned only by startTimer, from onResume; cancelTimerJob checks isInitialized before
     * cancelling it.
     */
    private lateinit var timerJob: Job
    /**
     * Gaining focus stops the countdown, shows the play icon and scales layoutThumb to 1.06 over
     * 200 ms; losing focus hides the icon and scales it back to 1.0, with X and Y animated
     * separately.
     */
    private val thumbFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            cancelTimerJob()
            makeVisible(view!!.imgPlay)
            ViewPropertyObjectAnimator.animate(view!!.layoutThumb).setDuration(200).scaleX(1.06f).start()
            ViewPropertyObjectAnimator.animate(view!!.layoutThumb).setDuration(200).scaleY(1.06f).start()
        } else {
            makeInvisible(view!!.imgPlay)
            ViewPropertyObjectAnimator.animate(view!!.layoutThumb).setDuration(200).scaleX(1.00f).start()
            ViewPropertyObjectAnimator.animate(view!!.layoutThumb).setDuration(200).scaleY(1.00f).start()
        }
    }

    /**
     * The cancel button reacts to focus only by stopping the countdown.
     */
    private val btnFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            cancelTimerJob()
        }
    }
    private val packageInfoFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            cancelTimerJob()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_next_video, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are reached through view!!, which is non-null here because onCreateView has
        // already returned the inflated layout.
        playerActivity = activity as PlayerActivity
        initLayout()
        init()
    }

    override fun onResume() {
        super.onResume()
        startTimer()
    }

    override fun onPause() {
        super.onPause()
        timerJob.cancel()
    }

    private fun initLayout() {
        view!!.thumbFocus.setOnClickListener {
            playVideo()
        }
        view!!.thumbFocus.onFocusChangeListener = thumbFocusChangeListener

        view!!.layoutCancel.onFocusChangeListener = btnFocusChangeListener
        view!!.layoutCancel.setOnClickListener {
            activity?.finish()
        }

        view!!.layoutInfo.setOnClickListener {
            selectLayoutPackageInfo()
        }
        view!!.layoutInfo.onFocusChangeListener = packageInfoFocusChangeListener
        // If this focus fires thumbFocusChangeListener, timerJob is not yet assigned, and the
        // isInitialized check in cancelTimerJob covers that case.
        view!!.thumbFocus.requestFocus()
    }

    private fun init() {
        // The arguments are handed to the view model before observing, so the observer can receive
        // media derived from them.
        nextVideoViewModel.initArguments(arguments)
        callBackNextMedia()
    }

    @SuppressLint("CheckResult")
    private fun setImage(imagePath: String) {
        // Holds a single CenterCrop, applied through bitmapTransform before the radius call.
        val multi = MultiTransformation(CenterCrop())
        Glide.with(requireContext())
            .asBitmap()
            .transition(BitmapTransitionOptions.withCrossFade())
            .load(imagePath)
            .apply(RequestOptions.bitmapTransform(multi))
            .radius(6)
            .into(view!!.imageThumb)
    }

    private fun startTimer() {
        var autoPlayTime = 5 //초 설정
        timerJob = CoroutineScope(Dispatchers.Main).launch {
            // With autoPlayTime 5, it runs 0..4 and shows 5, 4, 3, 2, 1; at it = 4, 5 - 4 == 1
            // triggers playVideo about four seconds after start, and playVideo cancels this same
            // job, so the following delay ends the loop.
            repeat(autoPlayTime) {
                activity?.runOnUiThread {
                    val text = getString(R.string.next_video_fragment_text_auto_play, autoPlayTime-it)
                    setTextSecondsColor(text)
                }
                if (autoPlayTime - it == 1) {
                    playVideo()
                }
                delay(1000)
            }
        }
    }

    /**
     * Colors a fixed character range per Config.APP_LANGUAGE_CODE: 0–3 for ja, 0–2 for ko, 16–25
     * for en, and an empty 0–0 span otherwise; the formatted string must be at least end
     * characters long, or setSpan throws.
     */
    fun setTextSecondsColor(text:String) {
        val spannableString = SpannableStringBuilder(text)
        val language = Config.APP_LANGUAGE_CODE

        val start:Int
        val end:Int
        when (language) {
            "ja" -> {
                start = 0
                end = 3
            }
            "ko" -> {
                start = 0
                end = 2
            }
            "en" -> {
                start = 16
                end = 25
            }
            else -> {
                start = 0
                end = 0
            }
        }

        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mint_1BD2B3)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        view!!.textSeconds.text = spannableString
    }

    /**
     * Reached from a thumbnail click or from the timer, and returns silently when the media, its
     * communityId or its id is null.
     */
    fun playVideo() {
        timerJob.cancel()
        val media = nextVideoViewModel.liveNextMedia.value ?: return
        val communityId = media.communityId ?: return
        val tvodId = media.id ?: return
        playerActivity.requestNextMediaInfo(communityId, tvodId)
    }

    /**
     * Uses tvodId here, where playVideo uses id, then finishes the host activity after launching
     * the detail screen.
     */
    private fun selectLayoutPackageInfo() {
        val nextMedia = nextVideoViewModel.liveNextMedia.value ?: return
        val communityId = nextMedia.communityId ?: return
        val tvodId = nextMedia.tvodId ?: return
        startActivityPackageDetail(communityId, tvodId)
        requireActivity().finish()
    }

    private fun startActivityPackageDetail(communityId: Int, tvodId: Int) {
        val intent = Intent(activity, PackageDetailActivity::class.java)
        intent.putExtra("communityId", communityId)
        intent.putExtra("tvodId", tvodId)
        // If PackageDetailActivity is already in the task, the activities above it are closed and
        // that instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * svodInfo is assigned after tvodInfo, so it wins when both exist; yields "" when neither
     * exists or the chosen title is null.
     */
    private fun getPackageTitle(media: Media): String {
        var vodInfo: VodInfo? = null
        media.tvodInfo?.apply {
            vodInfo = media.tvodInfo
        }
        media.svodInfo?.apply {
            vodInfo = media.svodInfo
        }

        return if (vodInfo != null) vodInfo!!.title ?: ""
        else ""
    }

    private fun cancelTimerJob() {
        if(::timerJob.isInitialized) {
            timerJob.cancel()
        }
        // Replacing the countdown label with the play label keeps a stopped count from staying on
        // screen.
        view!!.textSeconds.text = getString(R.string.next_video_fragment_text_play)
    }

    private fun callBackNextMedia() {
        // Bound to viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
        nextVideoViewModel.liveNextMedia.observe(viewLifecycleOwner, { media ->
            view!!.textTitle.text = media.title
            view!!.textPackage.text = getPackageTitle(media)
            // When thumbnailPath is null, no load is started and imageThumb keeps whatever it
            // already shows.
            media.thumbnailPath?.apply { setImage(this) }
            makeVisible(view!!.layoutParent)
            // A tvodIndex of 0 hides the dot and the package-info area; any other value shows
            // them.
            if (media.tvodIndex == 0) {
                makeInvisible(view!!.viewDot)
                makeInvisible(view!!.layoutPackageInfo)
            } else {
                makeVisible(view!!.viewDot)
                makeVisible(view!!.layoutPackageInfo)
            }
        })
    }
}
