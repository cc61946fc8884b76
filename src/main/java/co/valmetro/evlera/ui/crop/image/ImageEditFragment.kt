/*
 * Shows an image whose URI arrives as a navigation argument, lets the user zoom it and rotate it
 * in 90-degree steps, then either returns a result to the previous screen or navigates on to
 * another URI. onCreate reads the arguments and requests storage permissions if needed.
 * onViewCreated may swap in a URI left in the current saved state handle, then wires observers and
 * buttons and loads the image. The fields uri, rotation and uriFromSavedState drive every button.
 * Rotated images are saved through the view model, whose events decide between returning the
 * result and opening the saved URI.
 */
package co.valmetro.evlera.ui.crop.image

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.DeviceInfoUtil
import co.valmetro.evlera.base.android.util.PermissionGroups
import co.valmetro.evlera.base.android.util.PermissionUtil
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.common.ui.theme.darkSystemUiData
import co.valmetro.evlera.ui.crop.R
import co.valmetro.evlera.ui.crop.databinding.FragmentImageEditBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.UriPathResolver

@AndroidEntryPoint
class ImageEditFragment : Hilt_ImageEditFragment() {
    override val bottomNavigationMenuState: BottomNavigationMenuState
        get() = BottomNavigationMenuState(type = BottomNavigationMenuType.Hide)
    override val systemUi: SystemUiData
        get() = darkSystemUiData.copy(showStatusBar = false)

    @Inject
    lateinit var navigator: Navigator
    private val viewModel: ImageEditViewModel by viewModels()
    private var isPermissionGranted by mutableStateOf(false)

    private var position: Int? = 0
    private var initialUri: Uri? = null
    private var uri: Uri? = null
    /**
     * Set once a URI has come back through the current saved state handle; it makes the back
     * button save the image instead of just popping.
     */
    private var uriFromSavedState: Boolean = false
    private lateinit var binding: FragmentImageEditBinding
    /**
     * Degrees passed to Glide's Rotate; rotate() keeps it within 0, 270, 180 and 90.
     */
    private var rotation: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            initialUri = Uri.parse(it.getString("uri"))
            uri = initialUri
            // getInt gives 0 when "position" is absent.
            position = it.getInt("position")
        }

        val permissions = PermissionGroups.storagePermissions
        if (PermissionUtil.hasPermissionList(requireContext(), permissions)) {
            isPermissionGranted = true
        } else {
            PermissionUtil.setPermissionList(permissions)
                .setOnAllGranted {
                    isPermissionGranted = true
                    // The grant can arrive before the view exists; loadImage needs binding, so the
                    // load is skipped then and onViewCreated loads later.
                    if (view != null) loadImage()
                }
                .setOnDenied { findNavController().popBackStack() }
                .setOnPermanentlyDenied { permissions ->
                    PermissionUtil.showDeniedDialog(
                        context = requireContext(),
                        deniedPermissions = permissions,
                        onOk = { findNavController().popBackStack() }
                    )
                }
                .requestFromFragment(this@ImageEditFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_edit, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A URI placed in this entry's saved state handle by a later screen replaces the shown
        // one. Rotation resets to 0 so the new image is not turned again.
        navigator.getCurrentSavedStateHandle()?.get<Uri?>("uri")?.let { result ->
            uri = result
            rotation = 0
            uriFromSavedState = true
            // Removed so a later view recreation does not apply the same result twice.
            navigator.getCurrentSavedStateHandle()?.remove<Uri>("uri")
        }

        initObservers()
        initView()

        setupZoom()
        loadImage()
    }

    private fun submit() {
        // Without rotation no file is written and the current URI is opened as is.
        if (rotation != 0) {
            viewModel.saveBitmap(
                edited = true,
                filePath = UriPathResolver.resolvePath(requireContext(), uri),
                rotation = rotation
            )
        } else {
            uri?.let(::openUri)
        }
    }

    private fun initObservers() {
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts after each
            // stop.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel._uiEvents.collectLatest {
                        when (it) {
                            is ImageEditViewModel.UiEvent.SuccessThenFinish -> {
                                // The URI from the save is handed back to the previous screen
                                // along with position.
                                returnResult(it.uri)
                            }
                            is ImageEditViewModel.UiEvent.SuccessThenCrop -> {
                                openUri(uri = it.uri)
                            }
                        }
                    }
                }
                launch {
                    // Progress is collected but not rendered on this screen
                    viewModel.progressState.collectLatest { }
                }
            }
        }
    }

    /**
     * The close button calls this with no argument, so the previous screen receives a null "uri"
     * together with the position.
     */
    private fun returnResult(uri: Uri? = null) {
        navigator.getPreviousSavedStateHandle()?.set("uri", uri)
        navigator.getPreviousSavedStateHandle()?.set("position", position)

        findNavController().popBackStack()
    }

    private fun openUri(uri: Uri) {
        navigator.navigateToUri(uri.toString())
    }

    private fun initView() {
        val params = binding.controlPanel.layoutParams
        // The panel grows by the status bar height on top of its layout height. The divider below
        // is set to exactly that height.
        params.height += DeviceInfoUtil.getStatusBarHeight(requireContext())

        binding.controlPanel.layoutParams = params

        val params1 = binding.divider.layoutParams
        params1.height = DeviceInfoUtil.getStatusBarHeight(requireContext())
        binding.divider.layoutParams = params1

        binding.backImage.setOnClickListener {
            // Back saves with edited = false when the image came from the saved state or was
            // rotated; otherwise it just pops.
            if (uriFromSavedState || rotation != 0) {
                val filePath = UriPathResolver.resolvePath(requireContext(), uri)
                viewModel.saveBitmap(
                    edited = false,
                    filePath = filePath,
                    rotation = rotation
                )
            } else {
                findNavController().popBackStack()
            }
        }
        binding.closeImage.setOnClickListener { returnResult() }
        binding.rotateImage.setOnClickListener {
            // Glide needs a new load to apply the changed Rotate transform.
            rotate()
            loadImage()
        }
        binding.doneImage.setOnClickListener { submit() }
    }

    private fun setupZoom() {
        binding.photoView.apply {
            isZoomable = true
            // Zoom is limited to between 1x and 15x.
            maximumScale = 15f
            minimumScale = 1f
        }
    }

    private fun loadImage() {
        val options: RequestOptions = RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(binding.photoView)
            .load("$uri")
            .transform(Rotate(rotation))
            .apply(options)
            .into(binding.photoView)
    }

    private fun rotate() {
        // Each tap turns 90 degrees the other way, for example 0 to 270, 270 to 180, 180 to 90 and
        // 90 to 0. The 0 case maps to 270 instead of -90.
        val rotate = rotation - 90
        rotation = if (rotation == 0) {
            270
        } else {
            rotate
        }
    }
}
