/*
 * Shows the home screen's content rows in a Leanback rows fragment inside a parent HomeFragment,
 * with one ListRow built for each RowVO that the view model parses from the arguments. Each
 * selection is recorded in HomeRowViewModel as an item and a row index. On row 0 the grid slides
 * down to uncover the parent's thumbnail area, and a "NEW" item schedules a delayed cookie
 * request; the cookie's LiveData result makes the parent start the preview player. Selecting any
 * other row releases the player and slides the grid back up. Clicks open player, package-detail or
 * more-view screens through the parent fragment, and per-item key listeners send D-pad left to the
 * parent's header view.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.vo.MoreViewVO
import co.valmetro.tv.evlera.data.vo.RowVO
import co.valmetro.tv.evlera.data.vo.TopVO
import co.valmetro.tv.evlera.data.vo.VideoNoDateVO
import co.valmetro.tv.evlera.data.vo.VideoPackagePosterVO
import co.valmetro.tv.evlera.data.vo.VideoTitleVO
import co.valmetro.tv.evlera.manager.ClassPresenterSelectorManager
import co.valmetro.tv.evlera.presentation.presenter.HomeListRowPresenter
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.HomeRowViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.ui.activity.MoreViewActivity
import co.valmetro.tv.evlera.ui.activity.PackageDetailActivity
import co.valmetro.tv.evlera.ui.activity.PlayerActivity
import co.valmetro.tv.evlera.utility.dpToPixel
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeRowFragment : EvleraRowsSupportFragment() {

    /**
     * Created on first access through Koin's getViewModel; these hold the selection and cookie
     * state that the listeners and the parent fragment read.
     */
    private val homeRowViewModel: HomeRowViewModel by lazy { getViewModel<HomeRowViewModel>() }
    private val communityViewModel: CommunityViewModel by lazy { getViewModel<CommunityViewModel>() }

    /**
     * Top-level adapter with one ListRow per home row, assigned in buildRowsAdapter; the selection
     * listener and refreshRecentlyWatch depend on init having run first.
     */
    private lateinit var mRowsAdapter: ArrayObjectAdapter

    /**
     * Only playPlayerIntro posts to this handler, so removeCallbacksAndMessages(null) cancels just
     * the pending intro request.
     */
    private val videoPlayDelayHandler = Handler()

    /**
     * These casts need the host activity to be MainActivity and the parent to be HomeFragment;
     * otherwise the first access throws ClassCastException.
     */
    private val mainActivity: MainActivity by lazy { activity as MainActivity }
    private val homeFragment: HomeFragment by lazy { parentFragment as HomeFragment }

    private val classPresenterSelectorManager: ClassPresenterSelectorManager by inject()

    /**
     * Records whether the grid is translated down, so the open and close animations run only when
     * that state changes.
     */
    private var isOpenRowFragment: Boolean = false

    /**
     * Set from the clicked item and then dispatched by type in selectItem.
     */
    private lateinit var selectItem: Any

    private val onItemViewSelectedListener =
        object : OnItemViewSelectedListener {
            override fun onItemSelected(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?,
                rowViewHolder: RowPresenter.ViewHolder?,
                row: Row?
            ) {
                // A null holder means no item is focused, so nothing is recorded and the previous
                // selection is kept.
                if(itemViewHolder == null)
                    return

                homeRowViewModel.selectItem = item
                // indexOf returns -1 for a row that is not in the adapter, and that value takes
                // the else branch below.
                homeRowViewModel.selectRowIndex = mRowsAdapter.indexOf(row)
                mainActivity.closeHeaderView()

                //첫번째 rowindex
                cancelVideoPlayDelayHandler()
                if(homeRowViewModel.selectRowIndex == 0){
                    row!!.headerItem.run {
                        //video
                        if(name == "NEW"){
                            val videoNoDateVO = item as VideoNoDateVO

                            homeRowViewModel.selectNewItem = videoNoDateVO

                            videoNoDateVO.videoWideImageUrl?.let { imageUrl ->
                                homeFragment.setImage(imageUrl)
                            }

                            homeFragment.showMainThumb()
                            playPlayerIntro()
                        }
                    }

                    // This does nothing if the grid is already open, so repeated selections in row
                    // 0 animate only once.
                    openRowFragment(200L)
                }else{
                    // Leaving row 0 stops the preview, hides the thumbnail and returns the grid to
                    // its untranslated position.
                    homeFragment.releasePlayer()
                    homeFragment.hideMainThumb()
                    closeRowFragment()
                }

                // The key listeners are attached again on each selection, with the item's position
                // captured at that moment.
                handlingKeyEventVideoRow(itemViewHolder, row!!, item!!)
                handlingKeyEventTopRow(itemViewHolder, item)
                handlingFocusEventItemRow(rowViewHolder!!, itemViewHolder)
            }
        }

    private val onItemViewClickedListener =
        object : OnItemViewClickedListener {
            override fun onItemClicked(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?,
                rowViewHolder: RowPresenter.ViewHolder?,
                row: Row?
            ) {
                selectItem = item!!
                selectItem(selectItem)
            }
        }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Layout runs first, so the grid margin, translation and listeners are in place before the
        // rows are built.
        initLayout()
        init()
    }

    override fun onPause() {
        super.onPause()

        // Dropping the pending intro runnable means no cookie request fires after the fragment is
        // paused.
        videoPlayDelayHandler.removeCallbacksAndMessages(null)
    }

    private fun initLayout() {
        initVerticalGridView()

        // A zero duration makes the grid start already shifted down, matching the first-row
        // selection made in buildRowsAdapter.
        openRowFragment(0)

        setOnItemViewSelectedListener(onItemViewSelectedListener)

        setOnItemViewClickedListener(onItemViewClickedListener)
    }

    private fun init() {
        // The arguments must be parsed into homeVO before its rowList is read on the next line.
        homeRowViewModel.initArguments(arguments)
        buildRowsAdapter(homeRowViewModel.homeVO.rowList)
        callBackCookie()
    }


    private fun callBackCookie() {

        // Each cookie starts the player only if a NEW item was recorded and row 0 is still
        // selected. For example, if the user moved to row 2 during the wait, selectRowIndex is 2
        // and nothing plays.
        communityViewModel.liveCookie.observe(viewLifecycleOwner, Observer<Cookie> { cookie ->

            homeRowViewModel.selectNewItem?.takeIf { homeRowViewModel.selectRowIndex == 0 }?.run {
                dashPath?.let {
                    homeFragment.initializePlayer(Uri.parse(it), cookie)
                }
            }
        })
    }

    fun cancelVideoPlayDelayHandler() {
        videoPlayDelayHandler.removeCallbacksAndMessages(null)
    }

    fun getSelectItem() : Any?{
        return homeRowViewModel.selectItem
    }

    fun getSelectIndexOfRow() : Int {
        return homeRowViewModel.selectRowIndex
    }

    fun setSelectedPositionTopRow() {
        // Moves to the first item of the last recorded row, then returns focus to the fragment's
        // view.
        setSelectedPosition(homeRowViewModel.selectRowIndex, false, ListRowPresenter.SelectItemViewHolderTask(0))
        view?.requestFocus()
    }

    private fun initVerticalGridView() {
        var frameParams: FrameLayout.LayoutParams = verticalGridView.layoutParams as FrameLayout.LayoutParams
        // A negative 18dp left margin pulls the grid toward the left edge.
        frameParams.leftMargin = dpToPixel(requireContext(), -18.0f).toInt()
        verticalGridView.layoutParams = frameParams
    }

    /**
     * The duration is in milliseconds; translating by 232dp pushes the grid down to uncover the
     * thumbnail area above it.
     */
    private fun openRowFragment(duration: Long) {
        if(!isOpenRowFragment) {
            isOpenRowFragment = true

            ViewPropertyObjectAnimator
                .animate(verticalGridView)
                .setDuration(duration)
                .translationY(dpToPixel(requireContext(), 232.0f))
                .start()
        }
    }

    private fun closeRowFragment() {
        if(isOpenRowFragment) {
            isOpenRowFragment = false

            ViewPropertyObjectAnimator
                .animate(verticalGridView)
                .setDuration(200)
                .translationY(dpToPixel(requireContext(), 0.0f))
                .start()
        }
    }

    fun refreshRecentlyWatch(list: List<RowVO>) {
        // Only row 1 is rebuilt from list[1], and its existing header is reused; both the adapter
        // and the list need at least two rows, or get and indexing throw.
        val listRow = adapter.get(1) as ListRow
        val rowList: List<Any> = list[1].rowList
        val listRowAdapter = ArrayObjectAdapter(classPresenterSelectorManager.getClassPresenterSelector())

        for(e in rowList){
            listRowAdapter.add(e)
        }

        // replace swaps the row in place, so the other rows and their positions stay as they are.
        mRowsAdapter.replace(1, ListRow(listRow.headerItem, listRowAdapter))
    }

    private fun buildRowsAdapter(homeRowList: List<RowVO>) {
        val listRowPresenter = HomeListRowPresenter(requireContext())
        // The row presenter draws no dimming select effect and no shadows.
        listRowPresenter.setSelectEffectEnabled(false)
        listRowPresenter.setShadowEnabled(false)

        mRowsAdapter = ArrayObjectAdapter(listRowPresenter)

        for (homeRow in homeRowList) {
            // Each row gets its own adapter, and the shared class presenter selector picks a
            // presenter by item type.
            val listRowAdapter = ArrayObjectAdapter(classPresenterSelectorManager.getClassPresenterSelector())
            val headerItem = HeaderItem(homeRow.title)

            for (e in homeRow.rowList) {
                listRowAdapter.add(e)
            }

            mRowsAdapter.add(ListRow(headerItem, listRowAdapter))
        }
        // The adapter is assigned before setSelectedPosition so that the selection task has rows
        // to act on.
        adapter = mRowsAdapter

        // Targets the first item of the first row, which is also where openRowFragment(0) left the
        // grid.
        setSelectedPosition(0, false, ListRowPresenter.SelectItemViewHolderTask(0))
        view?.requestFocus()
        homeFragment.hideSkeleton()
    }

    private fun startActivityMoreView(moreViewVO : MoreViewVO) {
        val intent = Intent(activity, MoreViewActivity::class.java)
        intent.putExtra("MoreViewVO", moreViewVO)
        // The parent fragment starts the screen, so the result comes back to it, with the request
        // code telling the screens apart.
        homeFragment.startActivityForResult(intent, 6000)
    }

    private fun startActivityPlayer(mediaId: Int?, communityId: Int?) {
        val intent = Intent(activity, PlayerActivity::class.java)
        intent.putExtra("mediaId", mediaId)
        intent.putExtra("communityId", communityId)
        homeFragment.startActivityForResult(intent, 1000)
    }

    private fun startActivityPackageDetail(communityId: Int?, tvodId: Int?, svodId : Int?) {
        val intent = Intent(activity, PackageDetailActivity::class.java)
        intent.putExtra("communityId", communityId)
        intent.putExtra("tvodId", tvodId)
        intent.putExtra("svodId", svodId)
        homeFragment.startActivityForResult(intent, 8000)
    }

    fun playPlayerIntro() {
        // After 3000 ms, requests a cookie for the NEW item that is selected then; a null videoId
        // is sent as 0. The player starts from the observer in callBackCookie, not here.
        videoPlayDelayHandler.postDelayed({
            homeRowViewModel.selectNewItem?.run {
                communityViewModel.requestCookie(communityId, videoId ?: 0)
            }
        }, 3000L)
    }

    private fun handlingKeyEventVideoRow(
        itemViewHolder: Presenter.ViewHolder,
        row: Row,
        item: Any
    ) {
        val listRow = row as ListRow
        val adapter = listRow.adapter as ArrayObjectAdapter

        // The item's position within its own row; only position 0 reacts to D-pad left.
        val currentIndex = adapter.indexOf(item)

        if (item !is TopVO) {
            itemViewHolder.view.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Any key other than D-pad left, or any item but the first, is passed on for
                    // default focus handling.
                    if (currentIndex != 0 || keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                        return false
                    }
                    // Only key-down is consumed: it opens the parent's header and moves focus
                    // there, while key-up returns false.
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        homeFragment.openHeaderView()
                        homeFragment.requestFocusPreHeader()
                        return true
                    }
                    return false
                }
            })
        }
    }

    private fun handlingKeyEventTopRow(
        itemViewHolder: Presenter.ViewHolder,
        item: Any?
    ) {
        // For TopVO, D-pad left opens the header on both key-down and key-up, and returning false
        // still lets default focus handling run.
        if (item is TopVO) {
            itemViewHolder.view.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        homeFragment.openHeaderView()
                        homeFragment.requestFocusPreHeader()
                    }
                    return false
                }
            })
        }
    }

    private fun selectItem(item: Any) {
        // Item types not listed here are ignored on click.
        when (item) {
            is VideoTitleVO -> {
                startActivityPlayer(item.id, item.communityId)
            }
            is VideoNoDateVO -> {
                startActivityPlayer(item.id, item.communityId)
            }
            is VideoPackagePosterVO -> {
                startActivityPackageDetail(item.communityId, item.tvodId, item.svodId)
            }
            is MoreViewVO -> {
                startActivityMoreView(item)
            }
            is TopVO -> {
                // Clicking a TopVO returns the selection to the first row.
                setSelectedPosition(0)
            }
        }
    }
}
