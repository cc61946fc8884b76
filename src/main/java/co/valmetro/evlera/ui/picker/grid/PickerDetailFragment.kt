/*
 * Shows picker media as a full-screen horizontal pager and lets the user select, rotate, crop or
 * play the item on screen. Paging data from the shared view model feeds the adapter. On each
 * scroll callback the first visible item becomes the selected media, and its position is copied
 * into the shared requestCounter. That counter drives which item is scrolled to on entry, which
 * view the shared-element callback maps, and when the postponed enter transition starts. Selection
 * state lives in the shared view model, so the grid and this pager agree on badge numbers.
 */
package co.valmetro.evlera.ui.picker.grid

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.common.ui.theme.darkSystemUiData
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.ui.picker.databinding.FragmentPickerDetailBinding
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.Photo
import co.valmetro.evlera.ui.picker.grid.base.AlertDialogHelper
import co.valmetro.evlera.ui.picker.grid.util.GridPositionListener
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import media.edit.getDegrees
import media.edit.isPngOrJpeg
import media.edit.rotateLeft
import media.edit.setUri

@AndroidEntryPoint
class PickerDetailFragment : HiltDetailFragment(), GridPositionListener {
  /**
   * Nullable because it is cleared only when the list detaches after onDestroyView; every !!
   * access assumes the view still exists.
   */
  internal var binding: FragmentPickerDetailBinding? = null
  internal val viewModel: PickerDetailViewModel by viewModels()
  /**
   * Scoped to picker_nav_graph, so the grid and this pager share one instance holding
   * requestCounter, the paging flow and the selection list.
   */
  internal val pickerSharedViewModel: PickerSharedViewModel by navGraphViewModels(R.id.picker_nav_graph) {
    defaultViewModelProviderFactory
  }
  /**
   * Snaps so one item fills the viewport, which lets findFirstVisibleItemPosition stand for the
   * current page.
   */
  private var snapHelper = PagerSnapHelper()

  @Inject
  lateinit var adapter: MediaPickerDetailAdapter

  @Inject
  lateinit var navigator: Navigator

  @Inject
  lateinit var pickerSimpleAlert: AlertDialogHelper

  /**
   * The adapter gets this fragment as imageLoaderOptions, and the fragment also implements
   * GridPositionListener; item clicks hand the media URI to openVideo.
   */
  private fun initRecyclerView() {
    binding!!.list.let { recyclerView ->
      adapter.let {
        it.itemClickListener = { media -> openVideo(media.uri.toString()) }
        it.imageLoaderOptions = this
        recyclerView.adapter = it
      }
      recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      recyclerView.setHasFixedSize(true)
      recyclerView.addOnScrollListener(scrollListener)
      snapHelper.attachToRecyclerView(recyclerView)
    }
  }

  private fun openVideo(media: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    // Absolute file paths go through the FileProvider, anything else is parsed as a URI
    val uri = if(media.startsWith("/")) {
      FileProvider.getUriForFile(requireActivity(),
        "co.valmetro.evlera.provider",
        File(media))
    } else {
      media.toUri()
    }
    intent.setDataAndType(uri, "video/*")
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    requireActivity().grantUriPermission("*", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    requireActivity().startActivity(intent)
  }

  /**
   * Runs on every scroll and scroll-state change. If the first visible position is 4, item 4
   * becomes the selected media, the title reads "5" and requestCounter is set to 4.
   */
  private fun updateCurrentItem() {
    val layoutManager = binding!!.list.layoutManager as LinearLayoutManager
    val currentPosition = layoutManager.findFirstVisibleItemPosition()
    if (currentPosition != RecyclerView.NO_POSITION) {
      val item = adapter.peek(currentPosition)
      if(item != null) {
        viewModel.setSelectedMedia(item)
        // Rotate and edit tools are shown only for PNG or JPEG items.
        binding!!.bottomLayout.isVisible = item.isPngOrJpeg()
        // inProgress starts false, so the first call leaves requestCounter and the title alone.
        // That first call can come from the initial layout before restoreScrollPosition has
        // scrolled.
        if (viewModel.inProgress) {
          pickerSharedViewModel.requestCounter.set(currentPosition)
          binding!!.titleText.text = (currentPosition + 1).toString()
        }
        updateSelectionBadge(item)
      }
    }
    // Set after the first call even when no item was found, so later calls always write the
    // position.
    if (!viewModel.inProgress) viewModel.inProgress = true
  }

  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(v: RecyclerView, newState: Int) {
      super.onScrollStateChanged(v, newState)
      updateCurrentItem()
    }

    override fun onScrolled(v: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(v, dx, dy)
      updateCurrentItem()
    }
  }

  private fun setupSharedElements(savedInstanceState: Bundle?) {
    sharedElementEnterTransition = TransitionInflater.from(requireContext())
      .inflateTransition(R.transition.image_shared_element_transition)
    setEnterSharedElementCallback(object : SharedElementCallback() {
      override fun onMapSharedElements(
        names: MutableList<String>,
        sharedElements: MutableMap<String, View>,
      ) {
        AppGlobals.logger.debug("onMapSharedElements")
        val selectedHolder: RecyclerView.ViewHolder = binding!!.list.findViewHolderForAdapterPosition(
          pickerSharedViewModel.requestCounter.get()) ?: return
        AppGlobals.logger.debug("jdoe++ prepareSharedElementTransition  bindingItemAdapterPosition ${pickerSharedViewModel.requestCounter.get()}")
        // Map the image view of the current item to the first shared element name.
        sharedElements[names[0]] = selectedHolder.itemView.findViewById(R.id.image)
      }
    })

    // Only a fresh start waits for the item to bind. After recreation the transition is not
    // postponed, so nothing needs to start it.
    if (savedInstanceState == null) {
      // Make the fragment wait for the shared element transition.
      postponeEnterTransition()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupSharedElements(savedInstanceState)

    lifecycleScope.launchWhenCreated {
      pickerSharedViewModel.pagingDataFlow?.collectLatest { pagingData ->

      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentPickerDetailBinding.inflate(inflater, container, false)
    viewLifecycleOwner.lifecycleScope.launch {
      adapter.loadStateFlow.collectLatest { pagingData ->
      }
    }
    // Apply an edited image returned through the saved state handle
    val savedStateHandle = navigator.getCurrentSavedStateHandle()
    // The value is read and then removed, so an edit result is applied to the selected photo only
    // once.
    val uri = savedStateHandle?.get<Uri>("uri")
    if (uri != null) {
      navigator.getCurrentSavedStateHandle()?.remove<Uri>("uri")
      viewModel.selectedMedia?.let { media ->
        (media as? Photo)?.let { photo ->
          photo.setUri(uri)
          ensureSelected(photo)
          // The Photo was changed in place, so the whole list is rebound to show the new image.
          adapter.notifyDataSetChanged()
        }
      }
    }
    return binding!!.root
  }

  override fun onDestroyView() {
    // Nulling binding and the adapter waits until the list leaves the window. That keeps binding
    // usable by the lines after super.onDestroyView and by the shared-element callback during the
    // exit.
    binding!!.list.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewDetachedFromWindow(v: View) {
        binding?.let {
          //release adapter here
          it.list.adapter = null
          binding = null
        }
      }
      override fun onViewAttachedToWindow(v: View) {}
    })

    super.onDestroyView()

    // Stores the page on screen so the grid can scroll to it and map it as the shared element on
    // return.
    val layoutManager = binding!!.list.layoutManager
    if (layoutManager is LinearLayoutManager) {
      val position = layoutManager.findFirstVisibleItemPosition()
      pickerSharedViewModel.requestCounter.set(position)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must be registered before the adapter is attached so that it sees the first layout pass.
    restoreScrollPosition()
    initViews()
    initRecyclerView()
    // Collection restarts whenever the view lifecycle reaches STARTED again, and collectLatest
    // drops a stale PagingData when a newer one arrives.
    lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        pickerSharedViewModel.pagingDataFlow?.collectLatest { pagingData ->
          adapter.submitData(pagingData)
        }
      }
    }
  }

  // Scrolls to the requested position once, after the first layout, unless that item is already shown
  private fun restoreScrollPosition() {
    binding!!.list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
      ) {
        // Removed first so the restore runs for only one layout.
        binding!!.list.removeOnLayoutChangeListener(this)

        val position = pickerSharedViewModel.requestCounter.get()
        val layoutManager = binding!!.list.layoutManager as LinearLayoutManager
        val viewAtPosition = layoutManager.findViewByPosition(position)
        // Example: if requestCounter is 7 and only items 0 and 1 are laid out, findViewByPosition
        // returns null, so a scroll to 7 is posted. Posting lets the scroll happen after the
        // current layout pass.
        if (viewAtPosition == null || layoutManager
            .isViewPartiallyVisible(viewAtPosition, false, true)
        ) {
          binding!!.list.post { layoutManager.scrollToPosition(position) }
        }
      }
    })
  }

  override fun onPositionChanged(position: Int) {
    if (binding != null) {
      // Only start the postponed transition once the requested item is bound
      if (pickerSharedViewModel.requestCounter.get() != position) return
      // Posted so the transition starts after the current frame's work has finished.
      binding!!.root.post { startPostponedEnterTransition() }
    }
  }

  private fun initViews() {
    binding!!.let { binding->
      binding.confirmButton.setOnClickListener {
        viewModel.selectedMedia?.let {
          pickerSharedViewModel.setSelected(!binding.confirmButton.isSelected, it)
          updateSelectionBadge(it)
        }
      }
      binding.thumbnail.setOnClickListener {
        // Returns to the grid, which runs the shared-element exit using requestCounter.
        findNavController().popBackStack()
      }
      binding.subtitleText.setOnClickListener {
        val selectedMediaList = pickerSharedViewModel.currentSelectedMediaList
        // Completes the picker with the whole shared selection, not only the item on screen.
        viewModel.handleDone(selectedMediaList)
      }
      binding.icon.setOnClickListener {
        viewModel.selectedMedia?.let { media->
          ensureSelected(media)
          (media as? Photo)?.let { photo->
            photo.rotateLeft()
            adapter.notifyDataSetChanged()
          }
        }
      }
      binding.logo.setOnClickListener {
        viewModel.selectedMedia?.let { media->
          openMedia(media)
        }
      }
    }
  }

  /**
   * The index is zero-based and -1 when the item is unselected. Index 0 shows "1", index 99 shows
   * "100" in the smaller 14sp text, and -1 clears the badge.
   */
  private fun updateSelectionBadge(media: Media) {
    val index = pickerSharedViewModel.getSelectedMediaIndex(media)
    binding!!.confirmButton.let { textView ->
      if (index >= 0) {
        val count = index + 1
        textView.isSelected = true
        textView.text = count.toString()
        if (count >= 100) textView.textSize = 14f else textView.textSize = 20f
      } else {
        textView.isSelected = false
        textView.text = ""
      }
    }
  }

  /**
   * This screen hides the bottom navigation and uses the dark system UI.
   */
  override val bottomNavigationMenuState: BottomNavigationMenuState get() {
    return BottomNavigationMenuState(BottomNavigationMenuType.Hide)
  }

  override val systemUi: SystemUiData? get() {
    return darkSystemUiData
  }

  /**
   * Unlike the confirm button this never deselects, so a second edit keeps the item's place in the
   * selection.
   */
  private fun ensureSelected(media: Media) {
    if (!pickerSharedViewModel.isMediaSelected(media)) {
      // force to be selected after editing instead of toggle
      pickerSharedViewModel.setSelected(true, media)
      updateSelectionBadge(media)
    }
  }

  /**
   * Only Photo items open. With no rotation the URI is opened directly; a rotated photo goes to
   * the crop screen with its degrees.
   */
  private fun openMedia(media: Media) {
    if (media is Photo) {
      val degrees = media.getDegrees()
      if (degrees == 0) {
        navigator.navigateToUri(media.uri.toString())
      } else {
        viewModel.navigateToCrop(true, media, degrees)
      }
    }
  }
}
