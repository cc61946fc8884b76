/*
 * Shows a package's videos as one horizontal Leanback row on the package detail screen and passes
 * selection, focus, key and click events on to the hosting PackageDetailActivity. Once the
 * activity exists, the view model takes the fragment arguments, and each list its LiveData emits
 * rebuilds the whole adapter and restores the starting selection from the media's TVOD or SVOD
 * index. Selected cards get key and focus listeners, so D-pad up and down and focus changes move
 * between the activity's sections and scale the focused card.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer

import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.data.vo.PackageVideoVO
import co.valmetro.tv.evlera.manager.ClassPresenterSelectorManager
import co.valmetro.tv.evlera.presentation.presenter.PackageVideoListRowPresenter
import co.valmetro.tv.evlera.presentation.viewmodel.PackageVideoRowViewModel
import co.valmetro.tv.evlera.ui.activity.PackageDetailActivity

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PackageVideoRowFragment : EvleraRowsSupportFragment() {

    // Koin
    private val packageVideoRowViewModel by viewModel<PackageVideoRowViewModel>()
    private val classPresenterSelectorManager by inject<ClassPresenterSelectorManager>()

    /**
     * The fragment must be hosted by PackageDetailActivity; the cast fails on first use otherwise.
     */
    private val packageDetailActivity: PackageDetailActivity by lazy {
        activity as PackageDetailActivity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initLayout()
        init()
    }

    private fun initLayout() {
        setOnItemViewSelectedListener(onItemViewSelectedListener)
        setOnItemViewClickedListener(onItemViewClickedListener)
    }

    private fun init() {
        // Arguments go to the view model before the observer is registered, so its media is set
        // before any list reaches buildRowsAdapter.
        packageVideoRowViewModel.initArguments(arguments)
        callBackPackageMediaList()
    }

    private fun callBackPackageMediaList() {
        packageVideoRowViewModel.livePackageMediaList.observe(
            viewLifecycleOwner,
            Observer {
                // Each emission swaps in a new adapter, so earlier rows and any selection are
                // discarded.
                buildRowsAdapter(it)
            }
        )
    }

    private fun buildRowsAdapter(packageMediaList: List<Media>) {

        val media = packageVideoRowViewModel.media

        val allRowAdapter = ArrayObjectAdapter(PackageVideoListRowPresenter(requireContext(), 0).apply {
            selectEffectEnabled = false
            shadowEnabled = false
        })

        val listRowAdapter = ArrayObjectAdapter(classPresenterSelectorManager.getClassPresenterSelector())
        packageVideoRowViewModel.convertPackageVideoList(packageMediaList).forEach {
            listRowAdapter.add(it)
        }
        // The adapter holds exactly one row, which is why row index 0 is selected below.
        allRowAdapter.add(ListRow(listRowAdapter))
        adapter = allRowAdapter

        // A TVOD index of 0 falls back to the SVOD index
        val initPosition = media.tvodIndex?.let {
            if (it == 0) {
                media.svodIndex
            } else {
                media.tvodIndex
            }
        }

        if (initPosition != null) {
            setSelectedPosition(0, false, ListRowPresenter.SelectItemViewHolderTask(initPosition - 1).apply {
                isSmoothScroll = false
            })
        }
    }

    private val onItemViewSelectedListener = object : OnItemViewSelectedListener {

        override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?,
                                    item: Any?,
                                    rowViewHolder: RowPresenter.ViewHolder?,
                                    rows: Row?) {

            if (null == item) {
                return
            }

            val listRow = rows as ListRow
            val adapter = listRow.adapter as ArrayObjectAdapter
            // A zero-based position in the row, or -1 if the item is absent; it is paired with the
            // size of the view model's raw media list, not the converted list.
            val positon = adapter.indexOf(item)

            val packageVideo = item as PackageVideoVO

            packageDetailActivity.setPackageInfo(packageVideo)

            packageDetailActivity.setPackageVideoCount(positon, packageVideoRowViewModel.packageMediaList.size)

            // Listeners are reattached on every selection, replacing whatever that view had
            // before.
            itemViewHolder!!.view.setOnKeyListener(packageVideoKeyListener)
            itemViewHolder.view.onFocusChangeListener = onItemFocusChangeListener
        }
    }

    private val packageVideoKeyListener = View.OnKeyListener { v, keyCode, event ->

        if (packageDetailActivity.isAnimKeyBlock()) return@OnKeyListener true

        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            packageDetailActivity.movePackageVideoToPackageInfo()
            return@OnKeyListener true
        }

        // D-pad down notifies the activity but still returns false, so normal focus movement also
        // runs.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            packageDetailActivity.movePackageVideoToClipVideo()
        }

        false
    }

    private val onItemFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

        if (hasFocus) {

            // Focus landing on a card while the activity shows page 0 moves it to the video
            // section.
            if (packageDetailActivity.getCurrentPage() == 0) {
                packageDetailActivity.movePackageInfoToPackageVideo()
            }

            // The focused card grows to 106% over 200 ms and shrinks back to 100% when it loses
            // focus.
            ViewPropertyObjectAnimator.animate(v).setDuration(200).scaleX(1.06f).start()
            ViewPropertyObjectAnimator.animate(v).setDuration(200).scaleY(1.06f).start()

        } else {

            ViewPropertyObjectAnimator.animate(v).setDuration(200).scaleX(1.0f).start()
            ViewPropertyObjectAnimator.animate(v).setDuration(200).scaleY(1.0f).start()
        }
    }

    private val onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->

        if (null == item) {
            return@OnItemViewClickedListener
        }

        val packageVideo = item as PackageVideoVO
        // Missing ids are sent to the player as 0.
        val videoId: Int = packageVideo.id ?: 0
        val communityId: Int = packageVideo.communityId ?: 0
        packageDetailActivity.startActivityPlayer(videoId, communityId)
    }
}
