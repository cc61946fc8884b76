/*
 * Shows a playlist overlay inside a parent PlayVideoFragment. It embeds a PlayerRowListFragment,
 * watches the media list in the activity-scoped PlayerViewModel, converts it and sets a title. Row
 * events go back to the parent fragment, and one of them triggers a delayed request for the next
 * media. Opening and closing fade the title, and a title alpha of exactly 1 doubles as the "list
 * open" flag. The package layout opens PackageDetailActivity and finishes the host activity.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerViewModel
import co.valmetro.tv.evlera.ui.activity.PackageDetailActivity
import kotlinx.android.synthetic.main.fragment_player_list.*

class PlayListFragment : Fragment() {
    private val TAG: String = PlayListFragment::class.java.simpleName

    private val playerViewModel: PlayerViewModel by activityViewModels()

    // Lazy, so the parent is read on first use after attachment; the cast fails if this fragment
    // is not nested in a PlayVideoFragment.
    private val playVideoFragment: PlayVideoFragment by lazy {
        parentFragment as PlayVideoFragment
    }

    // One instance per fragment object; initLayout attaches it and wires its listener.
    private val rowFragment = PlayerRowListFragment()

    // Told true or false by openPlayVideoList and closePlayVideoList; when null, nobody is told.
    var onChangedListOpenListener: OnChangedListOpenListener? = null

    interface OnChangedListOpenListener {
        fun isOpenList(isOpen: Boolean)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_player_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initLayout runs before init, so the row fragment's listener is set before the first list
        // update is observed.
        initLayout()
        init()
    }

    private fun initLayout() {
        // replace keeps the container to a single row fragment.
        childFragmentManager.beginTransaction()
                .replace(R.id.rowFragmentContainer, rowFragment)
                .commit()

        layoutPackage.setOnClickListener {
            selectTextPackage()
        }

        // D-pad up moves focus from the package layout to the row list and consumes the key; other
        // keys return false so default handling still runs.
        layoutPackage.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    rowFragmentContainer.requestFocus()
                    true
                }
                else -> false
            }
        }

        // Property initializers run at construction, so the listener declared below is already
        // non-null here.
        rowFragment.onRowListListener = onChangedRowListListener
    }

    private fun init() {
        callBackMediaList()
    }

    private fun callBackMediaList() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        playerViewModel.liveMediasList.observe(viewLifecycleOwner, Observer {
            // Media type 1 is the recommended list, which hides some entries
            val converted = when (playerViewModel.mediaType) {
                1 -> playerViewModel.notShowingRecommendedMediaList(it)
                else -> it
            }
            playerViewModel.convertMediaList(converted)
            // setTitle runs after conversion and reads livePlayList, not the observed list.
            setTitle(playerViewModel.mediaType)
        })
    }

    private val onChangedRowListListener = object : PlayerRowListFragment.OnRowListListener {
        override fun onClickPlayingItem() {
            // Requests state 0 from the parent, the same as onBackPress.
            playVideoFragment.changeState(0)
        }

        override fun onSelectItemPlay(id: Int, communityId: Int) {
            playVideoFragment.changeState(0)
            // Handler() posts on the current thread's looper; the next-media request waits 250 ms
            // after the state change.
            Handler().postDelayed({
                playVideoFragment.requestNextMediaInfo(communityId, id)
            }, 250)
        }

        override fun onSelectItemFocus(index: Int) {
            playVideoFragment.resetActionController()
        }

        override fun onBackPress() {
            playVideoFragment.changeState(0)
        }

    }

    private fun selectTextPackage() {
        // Only the first item's ids are used, with null ids sent as 0; a null or empty list does
        // nothing.
        playerViewModel.liveMediasList.value?.let {
            if (it.isNotEmpty()) {
                val item = it[0]
                val communityId = item.communityId
                val tvodId = item.tvodId
                val svodId = item.svodId
                startActivityPackageDetail(communityId ?: 0, tvodId ?: 0, svodId ?: 0)
            }
        }
    }

    fun requestFocusPackageInfo() {
        layoutPackage.requestFocus()
        playVideoFragment.resetActionController()
    }

    private fun setTitle(mediaType: Int) {
        // With no play list nothing changes; type 0 shows the first item's package title, or an
        // empty string if it is missing; other types leave the text as it was.
        playerViewModel.livePlayList.value?.let {
            when (mediaType) {
                0 -> {
                    val packageTitle = playerViewModel.livePlayList.value?.get(0)?.packageTitle
                            ?: ""
                    textListTitle.text = getString(R.string.play_list_fragment_text_full, packageTitle)

                }
                1 -> {
                    textListTitle.text = getString(R.string.play_list_fragment_text_recommend)

                }
            }
        }
    }

    fun initializeItemFocus() {
        rowFragment.initializeItemFocus()
    }

    fun openPlayVideoList() {
        // The start callback resets alpha to 0, so the title always fades 0 to 1 over 300 ms. The
        // listener is told right away, not when the fade ends.
        textListTitle.animate()
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        textListTitle.alpha = 0f
                    }
                })
                .alpha(1f)
                .also {
                    it.duration = 300
                }
        onChangedListOpenListener?.isOpenList(true)
    }

    fun closePlayVideoList() {
        // The mirror of openPlayVideoList: alpha is forced to 1, then fades to 0.
        textListTitle.animate()
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        textListTitle.alpha = 1f
                    }
                })
                .alpha(0f)
                .also {
                    it.duration = 300
                }
        onChangedListOpenListener?.isOpenList(false)
    }

    fun checkedPlayState() {
        // For states 0 and 2 the title is hidden at once, with no fade and no listener call, so
        // isListOpen then returns false.
        when (getPlayerState()) {
            0 -> {
                if (textListTitle.alpha == 1f) {
                    textListTitle.alpha = 0f
                }
            }
            2 -> {
                if (textListTitle.alpha == 1f) {
                    textListTitle.alpha = 0f
                }

            }
        }
    }

    fun isListOpen(): Boolean {
        // Exact comparison: partway through a fade this returns false.
        return textListTitle.alpha == 1f
    }

    fun getPlayerState(): Int = playVideoFragment.getCurrentState()

    private fun startActivityPackageDetail(communityId: Int, tvodId: Int, svodId: Int) {
        Intent(activity, PackageDetailActivity::class.java).apply {
            putExtra("communityId", communityId)
            putExtra("tvodId", tvodId)
            putExtra("svodId", svodId)
            // After CLEAR_TOP the host activity is finished, so returning from the detail screen
            // does not come back to this player.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            startActivity(this)
            activity?.finish()
        }
    }
}
