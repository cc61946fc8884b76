/*
 * Shows two lists inside the settings parent fragment: artists, and the paged notices of the
 * selected artist's community. The artist rows come from LiveData on a view model shared with the
 * parent. Focusing or moving through artist rows starts a cancellable coroutine job that loads
 * that community's notices. Key listeners move focus between the parent menu, the artist list and
 * the notice list, and store row positions in the shared view model so focus can return to the
 * same row. Visibility is read from alpha, and 200 ms animations slide the notice list over the
 * artist column or back.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.presentation.adapter.SettingArtistListAdapter
import co.valmetro.tv.evlera.presentation.adapter.SettingArtistNoticeListAdapter
import co.valmetro.tv.evlera.presentation.viewmodel.SettingViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.ui.activity.NoticeDetailActivity
import co.valmetro.tv.evlera.utility.makeInvisible
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.toPx
import co.valmetro.tv.evlera.utility.verticalScrollToCenter
import kotlinx.android.synthetic.main.fragment_setting_artist_notice.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingArtistEvleraFragment : Fragment() {

    /**
     * Lazy cast of the parent, made on first use; it throws ClassCastException if the parent is
     * not a SettingFragment.
     */
    private val settingFragment: SettingFragment by lazy { parentFragment as SettingFragment }
    /**
     * Scoped to the parent fragment, so the saved artist and notice positions outlive this
     * fragment being hidden and shown, and the parent sees the same instance.
     */
    private val settingViewModel: SettingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val artistAdapter by lazy { SettingArtistListAdapter(iSettingArtistListener) }
    private val noticeAdapter by lazy { SettingArtistNoticeListAdapter(iSettingNoticeListener) }

    /**
     * Set true when the layout is built and when the fragment is hidden, and cleared by the first
     * focus on artist row 0, which triggers the first notice load.
     */
    var isFirstFocus = false
    /**
     * Becomes true when the slide-left animation starts and false when the artist fade-in of the
     * slide-right starts.
     */
    var isNoticeWide = false
    private var noticeJob: Job? = null

    /**
     * Counts as visible only at an alpha of exactly 1, so it reads false while a fade is running;
     * it is false when the view is not created, because the synthetic view is then null.
     */
    val isNoticeVisible: Boolean
        get() {
            recyclerNotice?.let {
                return (recyclerNotice.alpha == 1F)
            }
            return false
        }

    private val isArtistVisible: Boolean
        get() {
            recyclerArtist?.let {
                return (recyclerArtist.alpha == 1F)
            }
            return false
        }

    private val isDividerVisible: Boolean
        get() {
            divider?.let {
                return (divider.alpha == 1F)
            }
            return false
        }

    private val iSettingArtistListener = object : SettingArtistListAdapter.ISettingArtistListener {
        // Only the first focus on row 0 loads notices; after that, loads come from up and down key
        // events. A null communityId falls back to 0.
        override fun onFocusItem(communityId: Int?, view: View, hasFocus: Boolean, position: Int) {
            if (hasFocus) {
                showAllList()
                verticalScrollToCenter(view,
                    recyclerView = recyclerArtist,
                    layoutManager = recyclerArtist.layoutManager as LinearLayoutManager
                )
                if (isFirstFocus && position == 0) {
                    requestCommunityList(communityId ?: 0)
                    isFirstFocus = false
                }
            }
        }
    }

    private val iSettingNoticeListener = object : SettingArtistNoticeListAdapter.OnFocusListener {
        override fun onFocusItem(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                slideNoticeListToLeft()
                verticalScrollToCenter(view,
                    recyclerView = recyclerNotice,
                    layoutManager = recyclerNotice.layoutManager as LinearLayoutManager
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting_artist_notice, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        initLayout()
    }

    private fun init() {
        settingViewModel.liveArtistList.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) artistAdapter.submitList(it)
        })
    }

    private fun initLayout() {
        isFirstFocus = true

        initArtistView()
        initNoticeView()
    }

    private fun initArtistView() {
        recyclerArtist.itemAnimator = null
        recyclerArtist.layoutManager = LinearLayoutManager(recyclerArtist.context)
        artistAdapter.onKeyListener = object : SettingArtistListAdapter.OnKeyListener {
            // Empties the notice list at once so stale rows from the old community do not show,
            // then loads the new one. Resetting the notice position to 0 makes the right key land
            // on the first notice.
            override fun onUpDownKeyEvent(position: Int, communityId: Int?) {
                // Clear the notice list before loading the newly selected community
                viewLifecycleOwner.lifecycleScope.launch {
                    noticeAdapter.submitData(PagingData.empty())
                }
                communityId?.let { requestCommunityList(it) }
                settingViewModel.saveArtistPosition(position)
                settingViewModel.saveNoticePosition(0)
            }

            override fun onRightKeyEvent(position: Int) {
                settingViewModel.saveArtistPosition(position)
                // This is null when that notice row is not laid out, and then focus stays where it
                // is.
                val holder =
                    recyclerNotice.findViewHolderForAdapterPosition(settingViewModel.savedNoticePosition)
                holder?.itemView?.requestFocus()
            }

            // Fades the notice side out and gives focus back to the parent's menu.
            override fun onLeftKeyEvent(position: Int) {
                makeNoticeGone()
                settingViewModel.saveArtistPosition(position)
                settingFragment.requestFocusMenu()
            }

            override fun onClickEvent(position: Int) {
                settingViewModel.saveArtistPosition(position)
                val holder =
                    recyclerNotice.findViewHolderForAdapterPosition(settingViewModel.savedNoticePosition)
                holder?.itemView?.requestFocus()
            }
        }
        recyclerArtist.adapter = artistAdapter

        initItemFocus()
    }

    fun requestCommunityList(communityId: Int) {
        // Cancels the previous load so a slower stream for an earlier community cannot overwrite
        // the list.
        noticeJob?.cancel()
        noticeJob = viewLifecycleOwner.lifecycleScope.launch {
            settingViewModel.requestNoticesByCommunity(communityId).collectLatest {
                noticeAdapter.submitData(it)
            }
            // This runs only after the collected flow completes, because collectLatest suspends
            // until then. It fades the notices in only when both the divider and the list are not
            // fully opaque.
            if (!isDividerVisible && !isNoticeVisible) makeNoticeVisible()
        }
    }

    private fun initItemFocus() {
        // The parent holds a single listener, so it is set again each time this fragment is shown.
        // The parent's right key then focuses the saved artist row, if that row is laid out.
        settingFragment.onKeyEventListener = object : SettingFragment.OnKeyEventListener {
            override fun onRightKeyEvent() {
                val holder =
                    recyclerArtist.findViewHolderForAdapterPosition(settingViewModel.savedArtistPosition)
                holder?.itemView?.requestFocus()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // On hide, the scroll and both positions reset to the top, and isFirstFocus is set again
        // so the next focus on row 0 reloads the notices.
        if (hidden) {
            recyclerArtist.smoothScrollToPosition(0)
            settingViewModel.saveArtistPosition(0)
            settingViewModel.savedNoticePosition = 0
            isFirstFocus = true
        } else {
            initItemFocus()
        }
    }

    private fun initNoticeView() {
        // The width is the screen width in pixels minus 390 converted by toPx. For example, on a
        // 1920-pixel display where 390 converts to 585, the list is 1335 pixels wide.
        recyclerNotice.layoutParams.apply { width = getScreenWidth() - 390.toPx() }.run {
            recyclerNotice.layoutParams = this
        }
        recyclerNotice.itemAnimator = null
        recyclerNotice.layoutManager = LinearLayoutManager(recyclerNotice.context)
        noticeAdapter.onKeyListener = object : SettingArtistNoticeListAdapter.OnKeyListener {
            override fun onSelectItem(item: Notice) {
                val intent = Intent(activity, NoticeDetailActivity::class.java)
                // The whole Notice travels in the intent under the key "NOTICE", so it must be a
                // type that putExtra accepts.
                intent.putExtra("NOTICE", item)
                startActivity(intent)
            }

            // Saves the notice position so a later right key returns to this row, then focuses the
            // saved artist row.
            override fun onLeftKeyEvent(position: Int) {
                settingViewModel.saveNoticePosition(position)
                val holder =
                    recyclerArtist.findViewHolderForAdapterPosition(settingViewModel.savedArtistPosition)
                holder?.itemView?.requestFocus()
            }
        }
        recyclerNotice.adapter = noticeAdapter
    }

    private fun showAllList() {
        // Two cases apply. When the artist list is hidden and the notices are shown (the wide
        // state), the notices slide back. When the artist list is shown but the notices are not,
        // the notices fade in. In any other state nothing happens.
        if (!isArtistVisible && isNoticeVisible) {
            slideNoticeListToRight()
        } else if (isArtistVisible && !isNoticeVisible) {
            makeNoticeVisible()
        }
    }

    fun slideNoticeListToRight() {
        // The artist fade-in starts from the start callback of the notice slide, so both 200 ms
        // animations run almost together. The divider returns when the fade-in starts.
        recyclerNotice.animate().translationX(0F).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                recyclerArtist.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        divider.makeVisible()
                        isNoticeWide = false
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        recyclerArtist.clearAnimation()
                    }
                }).duration = 200
            }

            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                recyclerNotice.clearAnimation()
            }
        }).duration = 200
    }

    private fun slideNoticeListToLeft() {
        // The reverse of slideNoticeListToRight. The artist list fades out while the notices move
        // left by the artist list's width, taking its place; for example, a 390-pixel artist list
        // moves the notices to a translationX of -390. The divider hides when the slide starts.
        recyclerArtist.animate().alpha(0F).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                recyclerNotice.animate()
                    .translationX(-recyclerArtist.width.toFloat())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            super.onAnimationStart(animation)
                            divider.makeInvisible()
                            isNoticeWide = true
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            recyclerNotice.clearAnimation()
                        }
                    }).duration = 200
            }

            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                recyclerArtist.clearAnimation()
            }
        }).duration = 200
    }

    /**
     * Only alpha changes, with no change to visibility or translation; isNoticeVisible and
     * isDividerVisible read false as soon as the fade leaves 1.
     */
    fun makeNoticeGone() {
        divider.animate().alpha(0F).setDuration(200)
        recyclerNotice.animate().alpha(0F).setDuration(200)
    }

    private fun makeNoticeVisible() {
        divider.animate().alpha(1F).setDuration(200)
        recyclerNotice.animate().alpha(1F).setDuration(200)
    }

    private fun getScreenWidth(): Int {
        // Needs the host activity to be MainActivity and reads the default display's size in
        // pixels.
        return (activity as MainActivity).windowManager.defaultDisplay.let {
            val size = Point()
            it.getSize(size)
            size.x
        }
    }
}
