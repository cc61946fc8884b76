/*
 * Shows an artist page's content as Leanback rows and routes focus, clicks and D-pad presses to
 * other screens. Rows arrive through the row view model's home live data, and each RowVO becomes
 * one ListRow. Clicks dispatch by item type to the player, package detail or more-view activities,
 * which are launched through the parent ArtistFragment so their results return there. Focus on row
 * 0 slides the grid down and fades in the artist background, and focus on row 1 reverses both. The
 * selected item and row index are kept in ArtistRowViewModel so the parent can restore focus
 * later.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.Intent
import android.os.Bundle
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

import co.valmetro.tv.evlera.data.vo.MoreViewVO
import co.valmetro.tv.evlera.data.vo.RowVO
import co.valmetro.tv.evlera.data.vo.TopVO
import co.valmetro.tv.evlera.data.vo.VideoGeneralVO
import co.valmetro.tv.evlera.data.vo.VideoNoDateVO
import co.valmetro.tv.evlera.data.vo.VideoPackagePosterVO
import co.valmetro.tv.evlera.data.vo.VideoTitleVO
import co.valmetro.tv.evlera.manager.ClassPresenterSelectorManager
import co.valmetro.tv.evlera.presentation.presenter.HomeListRowPresenter
import co.valmetro.tv.evlera.presentation.viewmodel.ArtistRowViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.ui.activity.MoreViewActivity
import co.valmetro.tv.evlera.ui.activity.PackageDetailActivity
import co.valmetro.tv.evlera.ui.activity.PlayerActivity
import co.valmetro.tv.evlera.utility.dpToPixel

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArtistRowFragment : EvleraRowsSupportFragment() {

    /**
     * Cast on first use, so the fragment must be hosted by MainActivity; in the same way,
     * artistFragment requires an ArtistFragment parent.
     */
    private val mainActivity: MainActivity by lazy {
        activity as MainActivity
    }

    private val artistFragment: ArtistFragment by lazy {
        parentFragment as ArtistFragment
    }

    private val communityViewModel: CommunityViewModel by viewModel()

    private val artistRowViewModel: ArtistRowViewModel by viewModel()

    private val classPresenterSelectorManager: ClassPresenterSelectorManager by inject()

    private lateinit var mRowsAdapter: ArrayObjectAdapter

    /**
     * Tracks whether the grid is currently shifted down; openRowFragment and closeRowFragment
     * check it so an animation starts only when the state changes.
     */
    private var isOpenRowFragment: Boolean = false

    /**
     * Holds the last clicked item so a media-info update can repeat the same dispatch in
     * selectItem; only the click listener sets it.
     */
    private lateinit var selectItem: Any

    /**
     * The observers registered in init use viewLifecycleOwner, so they are attached here, after
     * the view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initLayout()
        init()
    }

    private fun initLayout() {
        initVerticalGridView()

        setOnItemViewSelectedListener(onItemViewSelectedListener)
        setOnItemViewClickedListener(onItemViewClickedListener)
    }

    private fun init() {
        artistRowViewModel.initArguments(arguments)
        callBackHome()
        callBackMediaInfo()
    }

    fun getSelectIndexOfRow() = artistRowViewModel.selectRowIndex
    fun getSelectItem() = artistRowViewModel.selectItem

    /**
     * Selects the row last recorded by the selection listener, which need not be row 0, and puts
     * its first item in focus without smooth scrolling.
     */
    fun setSelectedPositionTopRow() {
        setSelectedPosition(artistRowViewModel.selectRowIndex, false, ListRowPresenter.SelectItemViewHolderTask(0))
        view?.requestFocus()
    }

    private fun callBackHome() {
        artistRowViewModel.liveHomeVO.observe(viewLifecycleOwner, Observer {
            // Zero duration places the grid in the open position at once, before the rows are
            // added.
            openRowFragment(0, artistRowViewModel.isFirstRowPackage)
            buildRowsAdapter(it.rowList)
        })
    }

    private fun callBackMediaInfo() {
        communityViewModel.liveMediaInfo.observe(viewLifecycleOwner, Observer {
            selectItem(selectItem)
        })
    }

    /**
     * Replaces row 0 with the items of list[0] and keeps the existing header. The rows must
     * already be built and list must not be empty, or the adapter access or list[0] throws.
     */
    fun refreshRecentlyWatch(list: List<RowVO>) {
        val row = adapter.get(0) as ListRow
        val rowList = (list[0].rowList)
        val listRowAdapter = ArrayObjectAdapter(classPresenterSelectorManager.getClassPresenterSelector())

        rowList.forEach {
            listRowAdapter.add(it)
        }

        val header = row.headerItem
        mRowsAdapter.replace(0, ListRow(header, listRowAdapter))
    }

    /**
     *  [Navigator]
     */
    private fun startActivityPackageDetail(communityId: Int?, tvodId: Int?, svodId: Int?) {
        val intent = Intent(activity, PackageDetailActivity::class.java)
        intent.putExtra("communityId", communityId)
        intent.putExtra("tvodId", tvodId)
        intent.putExtra("svodId", svodId)
        // Started from the parent fragment, so the result for request code 8000 reaches
        // ArtistFragment; the player uses 1000 and the more-view screen uses 6000.
        artistFragment.startActivityForResult(intent, 8000)
    }

    private fun startActivityPlayer(mediaId: Int?, communityId: Int?) {
        val intent = Intent(activity, PlayerActivity::class.java)
        intent.putExtra("mediaId", mediaId)
        intent.putExtra("communityId", communityId)
        artistFragment.startActivityForResult(intent, 1000)
    }

    private fun startActivityMoreView(moreViewVO: MoreViewVO) {
        val intent = Intent(activity, MoreViewActivity::class.java)
        intent.putExtra("MoreViewVO", moreViewVO)
        artistFragment.startActivityForResult(intent, 6000)
    }

    private fun initVerticalGridView() {
        val params = verticalGridView.layoutParams as FrameLayout.LayoutParams
        // A negative margin pulls the rows 18dp to the left.
        params.leftMargin = requireContext().dpToPixel(-18f).toInt()
        verticalGridView.layoutParams = params
    }

    // Slides the rows down to leave room for the artist header while the first row is focused
    private fun openRowFragment(duration: Long, isFirstRowPackage: Boolean) {
        if (!isOpenRowFragment) {
            isOpenRowFragment = true
            // With a package first row the grid moves down 170dp, otherwise 203dp;
            // closeRowFragment brings it back to 0 over 200 ms.
            ViewPropertyObjectAnimator.animate(verticalGridView)
                    .setDuration(duration)
                    .translationY(requireContext().dpToPixel(if (isFirstRowPackage) 170f else 203f))
                    .start()
        }
    }

    private fun closeRowFragment() {
        if (isOpenRowFragment) {
            isOpenRowFragment = false
            ViewPropertyObjectAnimator.animate(verticalGridView)
                    .setDuration(200)
                    .translationY(requireContext().dpToPixel(0f))
                    .start()
        }
    }

    /**
     * Rebuilds the whole row adapter. Rows keep the order of homeRowList, and each row's items
     * keep the order of its rowList. The presenter selector picks an item presenter by class, and
     * the select effect and shadows are turned off.
     */
    private fun buildRowsAdapter(homeRowList: List<RowVO>) {

        val listRowPresenter = HomeListRowPresenter(requireContext())
        listRowPresenter.setSelectEffectEnabled(false)
        listRowPresenter.setShadowEnabled(false)

        mRowsAdapter = ArrayObjectAdapter(listRowPresenter)

        homeRowList.forEach { row: RowVO ->

            val listRowAdapter = ArrayObjectAdapter(classPresenterSelectorManager.getClassPresenterSelector())

            val header = HeaderItem(row.title)
            row.rowList.forEach { data: Any ->
                listRowAdapter.add(data)
            }
            mRowsAdapter.add(ListRow(header, listRowAdapter))
        }
        adapter = mRowsAdapter
        // Focus goes to the first item of the first row without smooth scrolling.
        setSelectedPosition(0, false, ListRowPresenter.SelectItemViewHolderTask(0))
        view?.requestFocus()

    }

    /**
     * Dispatches by item type. The three video types open the player with id and communityId.
     * Package posters open package detail, MoreViewVO opens the more-view screen, and TopVO
     * selects row 0. Any other type does nothing.
     */
    private fun selectItem(dataObj: Any) {
        when (dataObj) {
            is MoreViewVO -> startActivityMoreView(dataObj)

            is TopVO -> setSelectedPosition(0)

            is VideoTitleVO -> {
                with(dataObj as VideoTitleVO) {
                    startActivityPlayer(id, communityId)
                }
            }
            is VideoGeneralVO -> {
                with(dataObj as VideoGeneralVO) {
                    startActivityPlayer(id, communityId)
                }
            }
            is VideoPackagePosterVO -> {
                with(dataObj as VideoPackagePosterVO) {
                    startActivityPackageDetail(communityId, tvodId, svodId)
                }
            }
            is VideoNoDateVO -> {
                with(dataObj as VideoNoDateVO) {
                    startActivityPlayer(id, communityId)
                }
            }
        }
    }

    private val onItemViewSelectedListener = object : OnItemViewSelectedListener {
        override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any, rowViewHolder: RowPresenter.ViewHolder, row: Row) {

            // A null item holder means the row got focus without an item, so nothing is recorded.
            itemViewHolder ?: return

            // indexOf gives -1 for a row that is not in mRowsAdapter, and that matches neither
            // branch below.
            val rowIndex = mRowsAdapter.indexOf(row)

            artistRowViewModel.selectItem = item
            artistRowViewModel.selectRowIndex = mRowsAdapter.indexOf(row)

            mainActivity.closeHeaderView()

            // Only rows 0 and 1 change the layout. Moving from row 0 to row 1 closes the slide and
            // fades out the background, and rows below that leave it closed.
            when (rowIndex) {
                0 -> {
                    openRowFragment(200, artistRowViewModel.isFirstRowPackage)
                    artistFragment.fadeInImgArtistBg()
                }
                1 -> {
                    closeRowFragment()
                    artistFragment.fadeOutImgArtistBg()
                }
            }

            // A key listener is installed on every selection and replaces the view's previous one.
            // Because the two handlers split on TopVO, exactly one of them sets it.
            handlingKeyEventVideoRow(itemViewHolder, row, item)
            handlingKeyEventTopRow(itemViewHolder, item)
            handlingFocusEventItemRow(rowViewHolder, itemViewHolder)
        }
    }
    
    private val onItemViewClickedListener = OnItemViewClickedListener { _: Presenter.ViewHolder?, item: Any, _: RowPresenter.ViewHolder?, _: Row? ->
        selectItem = item
        // Stores the item first, so the media-info observer can replay this dispatch.
        selectItem(selectItem)
    }

    /**
     *  [KeyHandling]
     */

    private fun handlingKeyEventVideoRow(itemViewHolder: Presenter.ViewHolder, row: Row, item: Any) {

        val listRow = row as ListRow
        val adapter: ArrayObjectAdapter = listRow.adapter as ArrayObjectAdapter

        // The index is taken at selection time, and the listener compares key presses against that
        // stored position.
        val indexOfItem = adapter.indexOf(item)

        if (item !is TopVO) {
            itemViewHolder.view.setOnKeyListener { _: View, keyCode: Int, event: KeyEvent ->

                when (keyCode) {

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (indexOfItem == 0) {
                            // Only ACTION_DOWN is consumed. The matching ACTION_UP and all other
                            // keys return false and go to the default focus handling.
                            if (event.action == KeyEvent.ACTION_DOWN) {
                                artistFragment.openHeaderView()
                                artistFragment.requestFocusPreHeader()
                                return@setOnKeyListener true
                            }
                        }
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

    private fun handlingKeyEventTopRow(itemViewHolder: Presenter.ViewHolder, item: Any) {
        if (item is TopVO) {
            // Unlike on video rows, LEFT opens the header from any position in the top row and is
            // consumed for both down and up events.
            itemViewHolder.view.setOnKeyListener { _: View, keyCode: Int, _: KeyEvent ->
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        artistFragment.openHeaderView()
                        artistFragment.requestFocusPreHeader()
                        return@setOnKeyListener true
                    }
                }

                return@setOnKeyListener false
            }
        }
    }
}
