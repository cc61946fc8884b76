/*
 * Shows one horizontal Leanback row of clip videos inside PackageDetailActivity and hands
 * selection, click, focus and key events to that activity. Once the activity is created, the
 * fragment passes its arguments to ClipVideoRowViewModel and observes liveClipMediaList. Each
 * emission rebuilds the adapter with a single ListRow. Selecting an item sends its clip info and
 * position to the activity and attaches the key and focus listeners to that item's view. The
 * activity's animation key block decides whether keys on an item are swallowed or handled.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.Observer
import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.data.vo.ClipVideoVO
import co.valmetro.tv.evlera.manager.ClassPresenterSelectorManager
import co.valmetro.tv.evlera.presentation.presenter.ClipVideoListRowPresenter
import co.valmetro.tv.evlera.presentation.viewmodel.ClipVideoRowViewModel
import co.valmetro.tv.evlera.ui.activity.PackageDetailActivity
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClipVideoRowFragment : EvleraRowsSupportFragment() {

    /**
     * Assigned in onActivityCreated by casting the host activity, so any other host throws
     * ClassCastException there. The listeners below assume it is already set.
     */
    lateinit var packageDetailActivity: PackageDetailActivity

    private val clipVideoRowViewModel: ClipVideoRowViewModel by viewModel()

    private val classPresenterSelectorManager: ClassPresenterSelectorManager by inject()

    /**
     * While the activity reports a key block, every key on the item is consumed by returning true.
     * Otherwise only a DPAD_UP press sets the block and asks the activity to move to the package
     * video section. Even then the listener returns false, so default key handling still runs.
     */
    private val packageVideoKeyListener =
        View.OnKeyListener { _, keyCode, event ->
            if (packageDetailActivity.isAnimKeyBlock()) return@OnKeyListener true
            when {
                event.action == KeyEvent.ACTION_DOWN -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            packageDetailActivity.apply {
                                setAnimKeyBlock(true)
                                moveClipVideoToPackageVideo()
                            }
                        }
                    }
                }
            }
            return@OnKeyListener false
        }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before init, because the observer and the listeners dereference this field.
        packageDetailActivity = activity as PackageDetailActivity
        initLayout()
        init()
    }

    private fun initLayout() {
        setOnItemViewSelectedListener(onItemViewSelectedListener)
        setOnItemViewClickedListener(onItemViewClickedListener)
    }

    private fun init() {
        clipVideoRowViewModel.apply {
            initArguments(arguments)
            callBackClipMediaList()
        }
    }

    /**
     * CallBack ClipVideo List
     */
    private fun callBackClipMediaList() {
        // Uses viewLifecycleOwner so the observer is removed when the fragment's view is
        // destroyed.
        clipVideoRowViewModel.liveClipMediaList.observe(viewLifecycleOwner, Observer {
            buildRowsAdapter(it)
        })
    }

    /**
     * Build Rows Adapter
     */
    private fun buildRowsAdapter(clipMediaList: List<Media>) {
        // Each emission creates a new presenter and new adapters, replacing the previous row
        // instead of updating it.
        val clipVideoListRowPresenter = ClipVideoListRowPresenter(requireContext(), 0)
        clipVideoListRowPresenter.setSelectEffectEnabled(false)
        clipVideoListRowPresenter.setShadowEnabled(false)

        val rowsAdapter = ArrayObjectAdapter(clipVideoListRowPresenter)
        // List
        val listRowAdapter = ArrayObjectAdapter(classPresenterSelectorManager.getClassPresenterSelector())

        // Items come from the ViewModel's conversion; the selection and click listeners cast each
        // one to ClipVideoVO.
        clipVideoRowViewModel.convertClipVideoList(clipMediaList).forEach { item ->
            listRowAdapter.add(item)
        }
        rowsAdapter.add(ListRow(listRowAdapter))
        adapter = rowsAdapter
    }

    /**
     * OnItemViewSelectedListener
     */
    private val onItemViewSelectedListener =
        OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            item?.let {
                // Zero-based position of the selected item in the row's adapter, or -1 if absent.
                // It is passed with the ViewModel's clipMediaList size, for example 2 and 10 for
                // the third of ten clips.
                val index = ((row as ListRow).adapter as ArrayObjectAdapter).indexOf(item)
                val itemData = it as ClipVideoVO

                packageDetailActivity.setClipInfo(itemData)
                packageDetailActivity.setClipVideoCount(
                    index,
                    clipVideoRowViewModel.clipMediaList.size
                )

                // The listeners are reattached on every selection, so a recycled item view gets
                // them again when it is selected.
                itemViewHolder.apply {
                    view.setOnKeyListener(packageVideoKeyListener)
                    view.onFocusChangeListener = onItemFocusChangeListener
                }

            } ?: return@OnItemViewSelectedListener
        }

    /**
     * OnItem Click Listener
     */
    private val onItemViewClickedListener =
        OnItemViewClickedListener { _, item, _, _ ->
            item?.let {
                val clipVideoItem = it as ClipVideoVO
                // A missing id or communityId falls back to 0 before the player is started.
                val videoId = clipVideoItem.id ?: 0
                val communityId = clipVideoItem.communityId ?: 0
                packageDetailActivity.startActivityPlayer(videoId, communityId)
            } ?: return@OnItemViewClickedListener
        }

    /**
     * OnItem Focus Change Listener
     */
    private val onItemFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            // Gaining focus while the activity is on page 1 triggers its move to the clip video
            // section.
            if (packageDetailActivity.getCurrentPage() == 1) {
                packageDetailActivity.movePackageVideoToClipVideo()
            }
            // Separate 200 ms animators scale X and Y to 1.06 on focus, and the else branch
            // returns both to 1 when focus is lost.
            ViewPropertyObjectAnimator.animate(view)
                .setDuration(200L)
                .scaleX(1.06f)
                .start()
            ViewPropertyObjectAnimator.animate(view)
                .setDuration(200L)
                .scaleY(1.06f)
                .start()
        } else {
            ViewPropertyObjectAnimator.animate(view)
                .setDuration(200L)
                .scaleX(1f)
                .start()
            ViewPropertyObjectAnimator.animate(view)
                .setDuration(200L)
                .scaleY(1f)
                .start()
        }
    }

}
