/*
 * Shows device media in a three-column grid with a camera tile as its first row, and lets the user
 * pick items, then returns them to the previous screen. The view model's mode checks (moment
 * template, visible-only, fan letter, default) decide which toolbar, containers, colors and click
 * handlers are used. Selection state and the last tapped position (requestCounter) live in
 * pickerSharedViewModel, which is scoped to the picker navigation graph. The fragment observes
 * that state while started and pushes it into gridAdapter and the toolbar. Results are written
 * into the previous back stack entry's savedStateHandle before popping, except fan letter results,
 * which go to the current entry.
 */
package co.valmetro.evlera.ui.picker.grid

import picker.analytics.PhotoAnalytics
import picker.analytics.PickerEditorPhotoAnalytics
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionInflater
import co.valmetro.evlera.base.android.extensions.addOnBackPressed
import co.valmetro.evlera.base.android.extensions.dpToPxInt
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.DeviceInfoUtil
import co.valmetro.evlera.base.android.util.PermissionGroups
import co.valmetro.evlera.base.android.util.PermissionUtil
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.base.model.picker.PickerType
import co.valmetro.evlera.common.ui.theme.darkSystemUiData
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.ui.picker.databinding.FragmentPickerGridBinding
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.grid.base.AlertDialogHelper
import co.valmetro.evlera.ui.picker.grid.base.CameraAdapter
import co.valmetro.evlera.ui.picker.grid.base.CameraItem
import co.valmetro.evlera.ui.picker.grid.base.CameraUtil
import co.valmetro.evlera.ui.picker.grid.base.GridSpacingItemDecoration
import co.valmetro.evlera.ui.picker.grid.util.DragSelectTouchListener
import co.valmetro.evlera.ui.picker.grid.util.GridPositionListener
import co.valmetro.evlera.ui.picker.grid.util.GridSelectionState
import androidx.activity.result.contract.ActivityResultContracts.TakePicture as ImageCaptureContract
import androidx.activity.result.contract.ActivityResultContracts.CaptureVideo as VideoCaptureContract
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger as Logger3
import co.valmetro.evlera.ui.picker.R as NavigationR

/**
 * The fragment is the drag-selection receiver through GridSelectionState and is also given to
 * gridAdapter as its imageLoader. Positions passed to those callbacks count the header rows of the
 * ConcatAdapter, so each one subtracts headerAdapter.itemCount before indexing media.
 */
@AndroidEntryPoint
class PickerGridFragment :
    HiltGridFragment(),
    GridPositionListener,
    GridSelectionState {

    internal val viewModel: PickerGridViewModel by viewModels()
    private val xEyeViewModel: PickerXEyeViewModel by viewModels()
    /**
     * Scoped to the picker_navigation graph, so the same instance, with its selection and
     * requestCounter, is shared by every fragment in that graph and outlives this fragment's view.
     */
    internal val pickerSharedViewModel: PickerSharedViewModel by navGraphViewModels(R.id.picker_navigation) {
        defaultViewModelProviderFactory
    }

    @Inject lateinit var gridAdapter: PickerGridAdapter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var cameraUtil: CameraUtil
    @Inject lateinit var logger: Logger3
    @Inject lateinit var pickerSimpleAlert: AlertDialogHelper
    @Inject lateinit var pickerEditorPhotoAnalytics: PickerEditorPhotoAnalytics

    private var _binding: FragmentPickerGridBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override val systemUi: SystemUiData
        get() = darkSystemUiData

    override val bottomNavigationMenuState: BottomNavigationMenuState
        get() = BottomNavigationMenuState(
            type = BottomNavigationMenuType.Hide
        )

    lateinit var headerAdapter: CameraAdapter
    lateinit var dragSelectTouchListener: DragSelectTouchListener

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. On success the capture is handed to cameraUtil, whose callback
     * re-initializes the shared view model with the picker config; a cancelled or failed capture
     * does nothing.
     */
    internal val takePictureLauncher = registerForActivityResult(ImageCaptureContract()) { isSuccess ->
        if (isSuccess) {
            AppGlobals.logger.debug("take picture result")
            cameraUtil.onMediaCaptured { loadPickerConfig() }
        }
    }

    /**
     * Same flow as takePictureLauncher but for video; it is launched from the VIDEO picker type or
     * from the camera dialog.
     */
    internal val takeVideoLauncher = registerForActivityResult(VideoCaptureContract()) { isSuccess ->
        if (isSuccess) {
            AppGlobals.logger.debug("take video result")
            cameraUtil.onMediaCaptured { loadPickerConfig() }
        }
    }

    private fun navigateToPicker() {
        // Hands the current picker config to the album screen under the "pickerConfig" key.
        findNavController().navigate(
            NavigationR.id.action_picker_album,
            bundleOf("pickerConfig" to viewModel.pickerConfig)
        )
    }

    /**
     * Uses the same "pickerMediaList" and "requestCode" keys as finishWithResult. If navController
     * is null, nothing is written and nothing is popped.
     */
    fun setPickerResult(navController: NavController?, mediaList: ArrayList<Media>, requestCode: Int) {
        navController?.previousBackStackEntry?.savedStateHandle?.set("pickerMediaList", mediaList)
        navController?.previousBackStackEntry?.savedStateHandle?.set("requestCode", requestCode)
        navController?.popBackStack()
    }

    /**
     * Writes to the current entry, not the previous one, and does not pop, so the caller of this
     * fragment does not see these four values unless something else reads this entry.
     */
    internal fun setFanLetterResult(result: FanLetterPickerResult) {
        findNavController().currentBackStackEntry?.savedStateHandle?.set("fanLetterPickerUri", result.localPath)
        findNavController().currentBackStackEntry?.savedStateHandle?.set("fanLetterPickerPhotoInfraUrl", result.remoteUrl)
        findNavController().currentBackStackEntry?.savedStateHandle?.set("fanLetterPickerWidth", result.width)
        findNavController().currentBackStackEntry?.savedStateHandle?.set("fanLetterPickerHeight", result.height)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val permissionList = PermissionGroups.cameraStoragePermissions
        // With permissions already held, the shared view model is initialized at once; otherwise
        // that waits for the grant. A plain denial returns an empty list with the requestCode
        // argument, or 0 when absent. A permanent denial shows a non-cancelable dialog whose
        // callback finishes with an empty result.
        if (PermissionUtil.hasPermissionList(requireContext(), permissionList)) {
            loadPickerConfig()
        } else {
            PermissionUtil.setPermissionList(permissionList)
                .setOnAllGranted { loadPickerConfig() }
                .setOnDenied {
                    setPickerResult(
                        navController = findNavController(),
                        mediaList = arrayListOf(),
                        requestCode = arguments?.getInt("requestCode") ?: 0
                    )
                }
                .setOnPermanentlyDenied { deniedPermissions ->
                    PermissionUtil.showDeniedDialog(requireContext(), deniedPermissions, cancelable = false) {
                        finishWithResult(false)
                    }
                }.requestFromFragment(this)
        }

        // Runs whether or not permissions are granted, so the analytics listener is chosen before
        // the first onResume.
        initEditorListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPickerGridBinding.inflate(inflater, container, false)

        setupExitTransition()
        addLayoutChangeListener()

        // The collector restarts each time the view reaches STARTED and is cancelled when it drops
        // below. onSelect stores the selection map in the adapter before updating the counters,
        // and onRefresh uses a range change for the moment template grid and a full refresh
        // otherwise.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pickerSharedViewModel.observePickerState(
                    onSelect = { gridAdapter.selectedPositions = it; updateSelectedCount(it) },
                    onTitle = ::updateSelectedTitle,
                    onRefresh = {
                        if (viewModel.isMomentTemplatePicker()) {
                            gridAdapter.notifyItemRangeChanged(0, gridAdapter.itemCount)
                        } else {
                            gridAdapter.notifyDataSetChanged()
                        }
                    },
                    onMomentTabChanged = ::updateMomentTab
                )
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so views are not held after the view is destroyed, while the
        // fragment itself may stay on the back stack.
        _binding = null
    }

    private var pickerEditorListener: PhotoAnalytics? = null
    /**
     * pickerEditorListener is non-null only for the fan letter editor case, so the screen view is
     * logged on every resume only then.
     */
    override fun onResume() {
        super.onResume()
        pickerEditorListener?.logScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initToolbar()
        initRecyclerView()
        initComposeView()
    }

    /**
     * Only the item the user tapped, stored in requestCounter, may resume the enter transition
     * postponed in the item click handler. For example, with requestCounter at 5, a report for
     * position 3 is ignored and one for 5 starts the transition.
     */
    override fun onPositionChanged(position: Int) {
        if (pickerSharedViewModel.requestCounter.get() != position) return
        startPostponedEnterTransition()
    }

    // Photo analytics are only reported when the picker was opened from the fan letter editor.
    private fun initEditorListener() {
        viewModel.previousPageId?.let { previousPageId ->
            if (previousPageId == "fanletter/editor") {
                pickerEditorListener = pickerEditorPhotoAnalytics
            }
        }
    }

    private fun initComposeView() {
        // The template screen is attached to composeContainer only in these two modes. Its
        // visibility is set separately by initView and updateMomentTab.
        if (viewModel.isMomentTemplatePicker() || viewModel.isPickerVisibleOnly()) {
            binding.composeContainer.setContent {
                PickerTemplateScreen(pickerSharedViewModel = pickerSharedViewModel)
            }
        }

        if (viewModel.isFanLetterPicker()) {
            // setFanLetterResult is passed as onFinish, so the outcome of requestXEye from
            // onEditorDoneClick reaches the back stack entry through this screen.
            binding.composeXEyeContainer.setContent {
                PickerXEyeScreen(
                    viewModel = xEyeViewModel,
                    onFinish = ::setFanLetterResult,
                    onXEyeCheckFailed = {}
                )
            }
        }
    }

    private fun initRecyclerView() {
        // A 56dp hotspot is handed to the drag listener. Drag selection is not attached in the
        // moment template mode, where taps toggle selection instead.
        dragSelectTouchListener = DragSelectTouchListener(
            hotspotHeight = 56.dpToPxInt(),
            receiver = this
        )
        // Three columns with 2dp spacing; the camera header occupies the first cell, so media
        // start at adapter position headerAdapter.itemCount.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2.dpToPxInt(), 3))
        if (!viewModel.isMomentTemplatePicker()) {
            binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener)
        }

        gridAdapter.imageLoader = this

        gridAdapter.pickerConfig = viewModel.pickerConfig

        // Ignored unless the config supports a detail screen. The tapped position, counted inside
        // gridAdapter without the header, is saved in requestCounter. The enter transition is
        // postponed until onPositionChanged reports that position back.
        gridAdapter.itemClickListener = setOnItemClickListener@{ view, position, _ ->
            if (!viewModel.pickerConfig.supportDetailScreen) return@setOnItemClickListener
            AppGlobals.logger.debug("dev++ initRecyclerView  position $position")
            pickerSharedViewModel.requestCounter.set(position)
            postponeEnterTransition()
            val extras = FragmentNavigatorExtras(view to view.transitionName)
            navigator.navigateWithSharedElement(extras, position)
        }

        // Ignored in single-choice mode. The position is shifted into ConcatAdapter space, for
        // example position 4 with a one-item header becomes index 5. Passing !isSelected makes a
        // drag that starts on a selected item deselect, and one that starts on an unselected item
        // select.
        gridAdapter.itemLongClickListener = setOnItemLongClickListener@{ _, position, media ->
            if (viewModel.pickerConfig.singleChoiceMode) return@setOnItemLongClickListener
            val index = position + headerAdapter.itemCount
            val isSelected = pickerSharedViewModel.isMediaSelected(media)
            dragSelectTouchListener.start(true, !isSelected, index)
        }

        // In moment template mode a tap toggles the item and the whole grid is redrawn to show the
        // new selection.
        gridAdapter.momentTemplateClickListener = { _, media ->
            pickerSharedViewModel.toggleMediaSelection(media)
            gridAdapter.notifyDataSetChanged()
        }

        // In fan letter mode a tap replaces the selection with this one item, so at most one media
        // stays selected.
        gridAdapter.fanLetterClickListener = { _, media ->
            pickerSharedViewModel.selectOnlyThis(media)
            gridAdapter.notifyDataSetChanged()
        }

        headerAdapter = CameraAdapter(
            showCamera = true,
            darkTheme = viewModel.isMomentTemplatePicker(),
            listener = object : CameraItem.CameraItemListener {
                override fun onClick() {
                    // VIDEO goes straight to video capture, IMAGE and FAN_LETTER to photo capture,
                    // and any other type first asks which kind to capture.
                    when (viewModel.pickerConfig.pickerType) {
                        PickerType.VIDEO -> cameraUtil.prepareVideoCapture { uri -> takeVideoLauncher.launch(uri) }
                        PickerType.IMAGE, PickerType.FAN_LETTER -> cameraUtil.prepareImageCapture { uri -> takePictureLauncher.launch(uri) }
                        else -> showCameraDialog()
                    }
                }
            }
        )
        // The header comes first, which is why every adapter position in this fragment is offset
        // by headerAdapter.itemCount. headerAdapter is created here, so code reading it must run
        // after initRecyclerView.
        binding.recyclerView.adapter = ConcatAdapter(headerAdapter, gridAdapter)
    }

    private fun initToolbar() {
        // The moment toolbar starts with the gallery tab selected. The visible-only toolbar hides
        // the album container and wires cancel and done. The default toolbar wires album
        // navigation, back, and done through onEditorDoneClick.
        if (viewModel.isMomentTemplatePicker()) {
            binding.lightToolbarLayout.visibility = View.GONE
            binding.momentToolbarContainer.visibility = View.VISIBLE

            binding.labelText.isSelected = true

            binding.labelText.setOnClickListener(::onGalleryTabClick)
            binding.detailText.setOnClickListener(::onTemplateTabClick)
            binding.toolbarLayout.setOnClickListener(::onNavigateClick)
            binding.dateIcon.setOnClickListener(::onMomentCancelClick)
            binding.durationText.setOnClickListener(::onMomentDoneClick)
        } else if (viewModel.isPickerVisibleOnly()) {
            binding.lightToolbarLayout.visibility = View.VISIBLE
            binding.momentToolbarContainer.visibility = View.GONE
            binding.lightAlbumContainer.visibility = View.GONE
            binding.thumbnailImage.setOnClickListener(::onLightCancelClick)
            binding.subtitleText.setOnClickListener(::onLightDoneClick)
        } else {
            binding.lightToolbarLayout.visibility = View.VISIBLE
            binding.momentToolbarContainer.visibility = View.GONE
            binding.lightAlbumContainer.setOnClickListener(::onLightNavigateClick)
            binding.thumbnailImage.setOnClickListener(::onLightBackClick)
            binding.subtitleText.setOnClickListener(::onEditorDoneClick)
        }
    }

    private fun onNavigateClick(view: View) = navigateToPicker()

    /**
     * Writes the empty result and pops before logging the cancel click.
     */
    private fun onMomentCancelClick(view: View) {
        finishWithResult(false)
        pickerEditorListener?.logCancelClick()
    }

    private fun onMomentDoneClick(view: View) {
        refreshSelection()
        pickerEditorListener?.logDoneClick()
    }

    private fun onLightCancelClick(view: View) = finishWithResult(false)

    private fun onLightDoneClick(view: View) = refreshSelection()

    private fun onLightNavigateClick(view: View) = navigateToPicker()

    private fun onLightBackClick(view: View) = finishWithResult(false)

    private fun onEditorDoneClick(view: View) {
        // In fan letter mode, done sends the single selected media to xEyeViewModel with a new
        // output file path instead of returning the selection. Nothing happens when nothing is
        // selected or the fragment is detached.
        if (viewModel.isFanLetterPicker()) {
            val media = pickerSharedViewModel.currentSelectedMedia
            media?.let {
                val context = context ?: return@let
                val outputPath = xEyeViewModel.createImageFilePath(context)
                xEyeViewModel.requestXEye(media.uri, outputPath)
            }
        } else {
            refreshSelection()
        }
    }

    private fun onGalleryTabClick(view: View) {
        pickerSharedViewModel.setMomentTab(MomentPickerTab.Gallery)
    }

    private fun onTemplateTabClick(view: View) {
        pickerSharedViewModel.setMomentTab(MomentPickerTab.Template)
    }

    /**
     * Passes the current selection to viewModel.handleDone. This method itself neither writes a
     * result nor pops.
     */
    internal fun refreshSelection() {
        viewModel.handleDone(pickerSharedViewModel.currentSelectedMediaList)
    }

    /**
     * With isOk false, the result is an empty list. requestCode is written only when it is not -1,
     * so in that case the caller finds no "requestCode" key at all.
     */
    private fun finishWithResult(isOk: Boolean) {
        val navController = findNavController()
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "pickerMediaList",
            if (isOk) pickerSharedViewModel.currentSelectedMediaList else arrayListOf<Media>()
        )
        if (viewModel.pickerConfig.requestCode != -1) {
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "requestCode",
                viewModel.pickerConfig.requestCode
            )
        }
        navController.popBackStack()
    }

    internal fun updateMomentTab(tab: MomentPickerTab) {
        // Gallery shows the grid and album button and hides the compose content; Template does the
        // reverse. The selected flag on the two labels marks the active tab.
        when (tab) {
            MomentPickerTab.Gallery -> {
                binding.labelText.isSelected = true
                binding.detailText.isSelected = false
                binding.momentAlbumButtonContainer.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.composeContainer.visibility = View.GONE
            }
            MomentPickerTab.Template -> {
                binding.labelText.isSelected = false
                binding.detailText.isSelected = true
                binding.momentAlbumButtonContainer.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.composeContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun initView() {
        // The checks run in order, so a config that is both visible-only and moment template gets
        // the visible-only layout. Moment template mode also sets the spacer height to the status
        // bar height.
        if (viewModel.isPickerVisibleOnly()) {
            binding.recyclerView.visibility = View.GONE
            binding.composeContainer.visibility = View.VISIBLE
        } else if (viewModel.isMomentTemplatePicker()) {
            val layoutParams = binding.spacer.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.height = DeviceInfoUtil.getStatusBarHeight(binding.spacer.context)
            binding.recyclerView.visibility = View.VISIBLE
            binding.composeContainer.visibility = View.GONE
        } else if (viewModel.isFanLetterPicker()) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.composeContainer.visibility = View.GONE
            binding.composeXEyeContainer.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.composeContainer.visibility = View.GONE
        }
        if (viewModel.isMomentTemplatePicker()) {
            binding.containerLayout.setBackgroundColor(Color.BLACK)
        } else if (viewModel.isFanLetterPicker()) {
            binding.containerLayout.setBackgroundColor(Color.BLACK)

            binding.lightToolbarLayout.setBackgroundColor(Color.BLACK)
            binding.thumbnailImage.setImageResource(R.drawable.ic_picker_close_white)
            binding.badgeImage.setImageResource(R.drawable.ic_picker_album_arrow_white)
            binding.titleText.setTextColor(Color.WHITE)

        } else {
            binding.containerLayout.setBackgroundColor(Color.WHITE)
        }
        // Back press always returns an empty result instead of the selection.
        addOnBackPressed {
            finishWithResult(false)
        }
    }

    private fun loadPickerConfig() {
        // Called from onCreate, the permission grant callback and after each successful capture.
        pickerSharedViewModel.init(viewModel.pickerConfig)
    }

    private fun addLayoutChangeListener() {
        binding.recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed on the first layout so it runs once per created view, which is when the
                // grid returns from the detail screen.
                binding.recyclerView.removeOnLayoutChangeListener(this)
                // requestCounter is a gridAdapter position, so the header count is added to reach
                // the RecyclerView position.
                val itemPosition = pickerSharedViewModel.requestCounter.get() + headerAdapter.itemCount
                val layoutManager = binding.recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    val viewAtPosition = layoutManager.findViewByPosition(itemPosition)
                    // Scroll to position if the view for the current position is null (not currently part of
                    // layout manager children), or it's not completely visible.
                    if (viewAtPosition == null || layoutManager.isViewPartiallyVisible(viewAtPosition, false, true)) {
                        // Posted so the scroll runs after the current layout pass instead of
                        // inside it.
                        binding.recyclerView.post { layoutManager.scrollToPosition(itemPosition) }
                    }
                }
            }
        })
    }

    internal fun updateSelectedTitle(title: String) {
        // Moment template mode shows the title in dateText, other modes in titleText.
        if (viewModel.isMomentTemplatePicker()) {
            binding.dateText.text = title
        } else {
            binding.titleText.text = title
        }
    }

    private fun updateSelectedCount(selectedMedia: Map<Long, Int>) {
        // Counters are skipped in single-choice mode. The map's size is the count, so three
        // entries show "3", and an empty map hides both the icon and the text.
        if (!viewModel.pickerConfig.singleChoiceMode) {
            // Update selection count
            if (viewModel.isMomentTemplatePicker()) {
                binding.momentSelectedIcon.visibility = if (selectedMedia.isEmpty()) View.GONE else View.VISIBLE
                binding.momentSelectedCountText.visibility = if (selectedMedia.isEmpty()) View.GONE else View.VISIBLE
                binding.momentSelectedCountText.text = selectedMedia.size.toString()
            } else {
                binding.lightSelectedIcon.visibility = if (selectedMedia.isEmpty()) View.GONE else View.VISIBLE
                binding.lightSelectedCountText.visibility = if (selectedMedia.isEmpty()) View.GONE else View.VISIBLE
                binding.lightSelectedCountText.text = selectedMedia.size.toString()
            }
        }

        // The done text gets one of two colors for each mode depending on whether anything is
        // selected, and it is disabled when the selection is empty.
        val color = if (viewModel.isFanLetterPicker()) {
            Color.parseColor(if (selectedMedia.isNotEmpty()) "#FFFFFFFF" else "#FF2E2E2E")
        } else {
            Color.parseColor(if (selectedMedia.isNotEmpty()) "#FF000000" else "#FFC8C8C8")
        }
        binding.subtitleText.setTextColor(color)
        binding.subtitleText.isEnabled = selectedMedia.isNotEmpty()
    }

    private fun setupExitTransition() {
        val animator = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.picker_grid_exit)

        // The exit transition comes from the picker_grid_exit transition resource.
        exitTransition = animator
        // Maps the shared element to the image of the current item, whose position in the list may have
        // changed while the detail screen was open.
        val sharedElementCallback = object : SharedElementCallback() {
            override fun onMapSharedElements(names: List<String>, sharedElements: MutableMap<String, View>) {
                val position = pickerSharedViewModel.requestCounter.get() + headerAdapter.itemCount
                // If the tapped item's view holder is not laid out, the callback returns and
                // leaves the mapping unchanged. It reads names[0], so at least one shared element
                // name is expected.
                val selectedViewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position) ?: return
                val view: View = selectedViewHolder.itemView.findViewById(R.id.image)
                sharedElements[names[0]] = view
            }
        }
        setExitSharedElementCallback(sharedElementCallback)
    }

    override fun isSelected(position: Int): Boolean {
        // Header positions give a negative index or one past the end, and getOrNull turns those
        // into false.
        val index = position - headerAdapter.itemCount
        val media = gridAdapter.snapshot().items.getOrNull(index) ?: return false
        return pickerSharedViewModel.isMediaSelected(media)
    }

    // Only items after the header can be selected.
    override fun isEnabled(position: Int): Boolean {
        return position >= headerAdapter.itemCount
    }

    override fun setSelected(position: Int, selected: Boolean) {
        val mediaList = gridAdapter.snapshot().items
        val index = position - headerAdapter.itemCount

        // Positions in the header or beyond the current snapshot are ignored. A valid change
        // redraws the whole grid.
        if (mediaList.isNotEmpty() && mediaList.size > index && index >= 0) {
            val media = mediaList[index]
            pickerSharedViewModel.setSelected(selected, media)
            gridAdapter.notifyDataSetChanged()
        }
    }

    private fun showCameraDialog() {
        // The dialog offers a photo or a video option and launches the matching capture; other
        // types do nothing.
        cameraUtil.showLaunchDialog(requireContext(), R.string.picker_take_photo, R.string.picker_take_video) { uri, type ->
            when (type) {
                CameraUtil.Type.IMAGE -> takePictureLauncher.launch(uri)
                CameraUtil.Type.VIDEO -> takeVideoLauncher.launch(uri)
                else -> {}
            }
        }
    }

}
