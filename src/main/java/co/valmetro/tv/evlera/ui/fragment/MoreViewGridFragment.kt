/*
 * Shows a paged Leanback grid of video and package items, with 5 columns when the view model's
 * type is 2 or 3 and 4 otherwise. On view creation the arguments go into MoreGridViewModel, the
 * grid presenter is installed and the LiveData observers are attached. The first page is requested
 * once the activity is created, and each emitted page is appended to a single ArrayObjectAdapter.
 * Selecting an item updates the current row, may request the next page, toggles the host's top
 * layout and installs key listeners. Clicking an item opens the player or the package detail
 * screen, and a MediaInfo emission runs the click action again for the stored item.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.vo.MorePackagePosterVO
import co.valmetro.tv.evlera.data.vo.VideoGeneralVO
import co.valmetro.tv.evlera.data.vo.VideoNoDateVO
import co.valmetro.tv.evlera.data.vo.VideoTitleVO
import co.valmetro.tv.evlera.manager.ClassPresenterSelectorManager
import co.valmetro.tv.evlera.presentation.presenter.MoreViewGridPresenter
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.MoreGridViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.MoreViewModel
import co.valmetro.tv.evlera.ui.activity.MoreViewActivity
import co.valmetro.tv.evlera.ui.activity.PackageDetailActivity
import co.valmetro.tv.evlera.ui.activity.PlayerActivity
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreViewGridFragment : EvleraVerticalGridSupportFragment() {

    /**
     * Inject
     * */
    private val moreViewModel by sharedViewModel<MoreViewModel>()
    /**
     * Scoped to this fragment, unlike moreViewModel, which is shared with the activity and only
     * receives the total count.
     */
    private val moreGridViewModel by viewModel<MoreGridViewModel>()
    /**
     * Null when the host is not a MoreViewActivity; every top-layout and skeleton call then does
     * nothing because of the safe calls.
     */
    private val moreViewActivity by lazy { activity as? MoreViewActivity }
    private val communityViewModel by viewModel<CommunityViewModel>()
    private val classPresenterSelectorManager by inject<ClassPresenterSelectorManager>()

    /**
     * Presenter
     * */
    private lateinit var moreViewGridPresenter: MoreViewGridPresenter

    /**
     * Adapter
     * */
    private lateinit var arrayObjectAdapter: ArrayObjectAdapter

    /**
     * Data
     * */
    private var rowItemCount = 0 // 그리드 레이아웃 열에 따른 카운트
    /**
     * Computed as the adapter index divided by rowItemCount, so it counts rows from 0.
     */
    private var currentRowIndex = 0 // 현재 선택된 row 인덱스
    /**
     * Full rows loaded so far, floor(currentPagingItem / rowItemCount); for example, 42 items at 5
     * per row gives 8.
     */
    private var currentPagingRowIndex = 0 // 현재까지 적재된 row 인덱스
    private var currentPagingItem = 0 // 현재까지 적재된 아이템 카운트

    /**
     * Set only in the click listener and read again by the MediaInfo observer.
     */
    private lateinit var selectItem: Any


    /**
     * Life Cycle
     * */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initLayout()
        init()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after init() has attached the observers, so the first page reaches
        // callBackMoreVideoList.
        moreGridViewModel.requestDataList()
    }

    private fun initLayout() {
        setOnItemViewSelectedListener(itemViewSelectedListener)
        setOnItemViewClickedListener(itemViewClickedListener)
        moreViewActivity?.findViewById<ConstraintLayout>(R.id.layoutTop)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicking the top layout moves the selection back to the first item and
                    // returns focus to the grid.
                    setSelectedPosition(0)
                    view?.requestFocus()
                }
            })
        }
    }

    private fun init() {
        moreGridViewModel.initArgument(arguments)

        // Must match numberOfColumns in initPresenter, because row indices and paging are computed
        // from this count and not read from the presenter.
        rowItemCount = if (moreGridViewModel.moreViewVO.type == 3 ||
            moreGridViewModel.moreViewVO.type == 2) {
            5
        } else 4

        /**
         * presenter 셋팅
         * */
        initPresenter()

        /**
         * 콜백들 처리
         * */
        callBackMoreVideoList()
        callBackTotalCount()
        callBackMediaInfo()
    }

    /**
     * setColumnsFocus - 첫 번째 열의 아이템에서 왼쪽 키 입력 시 상단 레이아웃으로 포커스 이동
     * */
    private fun setColumnsFocus(itemViewHolder: Presenter.ViewHolder, item: Any) {
        if (adapter != null) {
            // Flat position in the adapter, stored in the view under tag -100 so the key listener
            // reads the index given at the latest selection. With 4 columns, indices 0, 4 and 8
            // are in the first column.
            val rowIdx = (adapter as ArrayObjectAdapter).indexOf(item)
            itemViewHolder.view.setTag(-100, rowIdx)
            val numberOfColumns = moreViewGridPresenter.getNumberOfColumns()
            if (rowIdx == 0 || (rowIdx % numberOfColumns) == 0) {
                itemViewHolder.view.setOnKeyListener(object : View.OnKeyListener {
                    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                        val tag: Any? = v?.getTag(-100)
                        val integer: Int? = tag as? Int

                        integer?.run {
                            // Checks the tag again when the key arrives, so the stored index
                            // decides the result and not the one seen when the listener was set.
                            if (this == 0 || (this % moreViewGridPresenter.getNumberOfColumns()) == 0) {
                                when (keyCode) {
                                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                                        if (event?.action == KeyEvent.ACTION_DOWN) {
                                            moreViewActivity?.findViewById<ConstraintLayout>(R.id.layoutTop)?.requestFocus()
                                        }
                                        // Consumes both the down and the up event so the grid does
                                        // not move focus left itself, but only the down event
                                        // moves focus to the top layout.
                                        return true
                                    }
                                    else -> {
                                        return false
                                    }
                                }
                            }
                            return false
                        }

                        return false
                    }
                })
            }
        }
    }

    /**
     * nextRowFocusItem - 마지막 row 바로 위에서 아래 키 입력 시, 아래에 아이템이 없으면 마지막 아이템으로 포커스 이동
     * */
    private fun nextRowFocusItem(itemViewHolder: Presenter.ViewHolder, indexOfItem: Int) {
        // Column of the selected item, and the last filled column of the partial final row, both
        // taken when the item is selected. With 5 columns and 23 items loaded, lastIndexOfItem is
        // 23 % 5 - 1 = 2.
        val currentIndexOfItem = indexOfItem % rowItemCount
        val lastIndexOfItem = (currentPagingItem % rowItemCount) - 1

        itemViewHolder.view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // currentRowIndex and currentPagingRowIndex are read when the key is
                        // pressed. With 23 items loaded, currentPagingRowIndex is 4. Index 18 is
                        // in row 3, column 3, and 3 > 2, so pressing down from it selects item 22
                        // because no item lies directly below.
                        if (event?.action == KeyEvent.ACTION_DOWN && (currentPagingRowIndex - currentRowIndex) == 1 && lastIndexOfItem < currentIndexOfItem) {
                            setSelectedPosition(currentPagingItem - 1)
                            return true
                        }
                        return false
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        val tagIndex = v?.getTag(-100) as? Int
                        // Repeats the first-column left-key rule, using the index stored in the
                        // tag.
                        if (tagIndex != null && (tagIndex % moreViewGridPresenter.getNumberOfColumns()) == 0) {
                            if (event?.action == KeyEvent.ACTION_DOWN) {
                                moreViewActivity?.findViewById<ConstraintLayout>(R.id.layoutTop)?.requestFocus()
                            }
                            return true
                        }
                        return false
                    }
                    else -> {
                        return false
                    }
                }
            }
        })
    }

    /**
     * initPresenter
     * */
    private fun initPresenter() {
        moreViewGridPresenter = MoreViewGridPresenter(0, false)
        moreViewGridPresenter.shadowEnabled = false
        moreViewGridPresenter.numberOfColumns =
            if (moreGridViewModel.moreViewVO.type == 3 ||
                moreGridViewModel.moreViewVO.type == 2
            ) 5 else 4
        // Assigned during onCreateView, before the base class builds its view.
        gridPresenter = moreViewGridPresenter
    }

    /**
     * callBackMoreVideoList
     * */
    private fun callBackMoreVideoList() {
        moreGridViewModel.liveMoreList.observe(viewLifecycleOwner, object : Observer<List<Any>> {
            override fun onChanged(list: List<Any>) {
                // The counters are updated before the page is appended, so the key listeners set
                // afterwards see the new totals.
                currentPagingItem += list!!.size
                currentPagingRowIndex = currentPagingItem / rowItemCount

                buildMediaAdapter(list)

                // Each emitted page hides the activity's skeleton, including the first one.
                moreViewActivity?.hideSkeleton()
            }
        })
    }

    /**
     * callBackTotalCount
     * */
    private fun callBackTotalCount() {
        moreGridViewModel.liveTotalCount.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                // Forwards the total count to the view model shared with the activity.
                moreViewModel.liveVideoTotalCount.value = integer
            }
        })
    }

    /**
     * callBackMediaInfo
     * */
    private fun callBackMediaInfo() {
        communityViewModel.liveMediaInfo.observe(viewLifecycleOwner, object : Observer<MediaInfo> {
            override fun onChanged(item: MediaInfo) {
                // Runs the click action again for the item stored by the last click.
                selectItem(selectItem)
            }
        })
    }

    /**
     * buildMediaAdapter
     * */
    private fun buildMediaAdapter(list: List<Any>) {
        // The first page creates the adapter and attaches it to the grid. Later pages are only
        // appended, so existing items and the selection stay in place.
        if (!this::arrayObjectAdapter.isInitialized) {
            arrayObjectAdapter = ArrayObjectAdapter(classPresenterSelectorManager.getClassPresenterSelector())
            list.forEach {
                arrayObjectAdapter.add(it)
            }
            adapter = arrayObjectAdapter
        } else {
            list.forEach {
                arrayObjectAdapter.add(it)
            }
        }
    }

    /**
     * changeVisibleLayoutTop - 첫 번째 row에서는 상단 레이아웃을 숨기고, 그 외에는 보이게 처리
     * */
    private fun changeVisibleLayoutTop(currentRowIndex: Int) {
        if (currentRowIndex == 0) {
            // The top layout is hidden on row 0 and shown on every other row.
            moreViewActivity?.findViewById<ConstraintLayout>(R.id.layoutTop)?.makeGone()
        } else {
            moreViewActivity?.findViewById<ConstraintLayout>(R.id.layoutTop)?.makeVisible()
        }
    }

    /**
     * startActivityPackageDetail
     * */
    private fun startActivityPackageDetail(communityId: Int?, tvodId: Int?, svodId: Int?) {
        with (Intent(activity, PackageDetailActivity::class.java)) {
            putExtra("communityId", communityId)
            putExtra("tvodId", tvodId)
            putExtra("svodId", svodId)
            // Started through the activity with request code 8000, so the result is delivered to
            // the activity and not to this fragment.
            requireActivity().startActivityForResult(this, 8000)
        }
    }

    /**
     * startActivityPlayer
     * */
    private fun startActivityPlayer(mediaId: Int?, communityId: Int?) {
        with (Intent(activity, PlayerActivity::class.java)) {
            putExtra("mediaId", mediaId)
            putExtra("communityId", communityId)
            // Also started through the activity, with request code 1000.
            requireActivity().startActivityForResult(this, 1000)
        }
    }

    /**
     * onItemViewSelectedListener
     * */
    private val itemViewSelectedListener = object: OnItemViewSelectedListener {
        override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
            if (itemViewHolder == null) return

            // This index is passed to nextRowFocusItem to compute the selected item's column.
            val rowIdx = (adapter as ArrayObjectAdapter).indexOf(item)

            /**
             * 페이징 처리
             * */
            if (::arrayObjectAdapter.isInitialized) {
                currentRowIndex = arrayObjectAdapter.indexOf(item) / rowItemCount

                // Paging is skipped when the view model is in home mode or reports that no more
                // pages are needed.
                if (!moreGridViewModel.moreViewVO.isHome && moreGridViewModel.isNeedPaging) {
                    // Fires only when the selected row is exactly 12 rows above the last loaded
                    // row. For example, 100 items at 5 per row gives currentPagingRowIndex 20, so
                    // selecting any item in row 8 (indices 40 to 44) requests the next page.
                    if ((currentPagingRowIndex - 12) == currentRowIndex) {
                        moreGridViewModel.requestDataList()
                    }
                }
            }

            /**
             * Top View 가시권 처리
             * */
            changeVisibleLayoutTop(currentRowIndex)

            /**
             * setColumnsFocus - 첫 번째 열에서 왼쪽 키 입력 시 상단 레이아웃으로 포커스 이동
             * */
            setColumnsFocus(itemViewHolder, item)

            /**
             * nextRowFocusItem - 아래 키 입력 시 마지막 아이템으로 포커스 이동
             * */
            nextRowFocusItem(itemViewHolder, rowIdx)

            handlingFocusEventItemRow(itemViewHolder)
        }
    }

    /**
     * onItemViewClickedListener
     * */
    private val itemViewClickedListener = object: OnItemViewClickedListener {
        override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
           if (item == null) return
            // Stored so the MediaInfo observer can run the same action later.
            selectItem = item
            selectItem(item)
        }
    }

    /**
     * Video types open the player with the item's id and community id, and package posters open
     * the detail screen. Any other type, or null, does nothing.
     */
    private fun selectItem(item: Any?) {
        if (item is VideoTitleVO) {
            startActivityPlayer(item.id, item.communityId)
        } else if (item is VideoGeneralVO) {
            startActivityPlayer(item.id, item.communityId)
        } else if (item is MorePackagePosterVO) {
            startActivityPackageDetail(item.communityId, item.tvodId, item.svodId)
        } else if (item is VideoNoDateVO) {
            startActivityPlayer(item.id, item.communityId)
        }
    }
}
