/*
 * Shows the image named by the "uri" argument in a crop view, lets the user crop it, and returns
 * the cropped file's URI to the previous back-stack entry. onCreate reads the argument and checks
 * or requests storage permissions. onViewCreated sizes the layout, loads the image and wires the
 * clicks. Between onStart and onStop the fragment listens to the crop view, so tapping the title
 * runs cropImage, the view saves the crop asynchronously, and onCropImageComplete stores the
 * result and pops the screen.
 */
package co.valmetro.evlera.ui.crop.image

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import co.valmetro.evlera.base.android.extensions.addOnBackPressed
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.DeviceInfoUtil
import co.valmetro.evlera.base.android.util.PermissionGroups
import co.valmetro.evlera.base.android.util.PermissionUtil
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.ui.crop.R
import co.valmetro.evlera.ui.crop.databinding.FragmentImageCropBinding
import com.theartofdev.edmodo.cropper.CropImageView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger
import app.media.UriPathResolver

@AndroidEntryPoint
class ImageCropFragment: Hilt_ImageCropFragment(), CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {
    companion object {
        private object ArgumentKey {
            /**
             * The same key is used to read the incoming argument and to write the cropped URI into
             * the previous entry's saved state.
             */
            const val URI = "uri"
        }
    }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var logger: Logger

    override val bottomNavigationMenuState: BottomNavigationMenuState
        get() = BottomNavigationMenuState(type = BottomNavigationMenuType.Hide)
    override val systemUi: SystemUiData
        get() = SystemUiData(
            isLightStatusBars = false,
            statusBarColor = EvleraColors.colorFF000000,
            navigationBarColor = EvleraColors.colorFF000000,
        )

    private lateinit var binding: FragmentImageCropBinding
    private var imageUri: Uri? = null
    /**
     * Set to true once storage permissions are held or granted; as Compose state, readers can
     * recompose when it changes.
     */
    var permissionGranted by mutableStateOf(false)

    /**
     * The format follows the output file's extension: ".png" contains "png" and gives PNG, while
     * ".jpg" or ".webp" gives JPEG. Quality is 100, and zero width and height with
     * RequestSizeOptions.NONE keep the crop's own size. The result arrives through
     * onCropImageComplete only while the listener from onStart is attached.
     */
    fun cropImage() {
        createOutputUri()?.let {
            val outputExtension = "." + UriPathResolver.getExtension(UriPathResolver.getPath(context, it))
            val saveCompressFormat =
                if (outputExtension.contains("png")) {
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }
            binding.cropImageView.saveCroppedImageAsync(
                it,
                saveCompressFormat,
                100,
                0,
                0,
                CropImageView.RequestSizeOptions.NONE,
            )
        }
    }

    /**
     * The temp file takes the source image's extension, so cropping "photo.png" yields a name like
     * "cropped_<random>.png" in the cache directory. This returns a URI or throws; an IOException
     * is rethrown as a RuntimeException.
     */
    fun createOutputUri(): Uri? {
        try {
            val outputExtension = "." + UriPathResolver.getExtension(UriPathResolver.getPath(context, imageUri))
            return Uri.fromFile(File.createTempFile("cropped_", outputExtension, requireContext().cacheDir))
        } catch (e: IOException) {
            throw RuntimeException("Failed to create temp file for output image", e)
        }
    }

    // region:Event Click-----------------------------------------------------------------------------------------------
    private fun onCropClick(v: View) {
        cropImage()
    }

    private fun onCloseClick(v: View) {
        navigator.navController.popBackStack()
    }

    // endregion:Event Click

    // region:View Event---------------------------------------------------------------------------------------------
    override fun onSetImageUriComplete(view: CropImageView?, uri: Uri?, error: Exception?) {
        // Only the URI is logged; the error argument is not read here.
        logger.log("dev++ onSetImageUriComplete $uri")
    }

    // endregion:View Event

    // region:Callback-----------------------------------------------------------------------------------------------
    override fun onCropImageComplete(view: CropImageView?, result: CropImageView.CropResult?) {
        logger.log("dev++ onCropImageComplete ")
        // If the result or its URI is null, nothing is stored, but the screen still pops.
        result?.uri?.let {
            navigator.getPreviousSavedStateHandle()?.set(ArgumentKey.URI, it)
        }
        findNavController().popBackStack()
    }

    // endregion:Callback

    // region:Lifecycle---------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addOnBackPressed {
            findNavController().popBackStack()
        }

        // The Uri is built once here and loaded later in onViewCreated or in the permission
        // callback.
        arguments?.let {
            imageUri = Uri.parse(it.getString(ArgumentKey.URI))
        }

        val storagePermissions = PermissionGroups.storagePermissions
        // If the permissions are already held, no request is made and the image loads only from
        // onViewCreated.
        if (PermissionUtil.hasPermissionList(requireContext(), storagePermissions)) {
            permissionGranted = true
        } else {
            PermissionUtil.setPermissionList(storagePermissions)
                .setOnAllGranted {
                    permissionGranted = true
                    // The view check avoids touching the lateinit binding when no view has been
                    // created yet; if a view exists, the image is loaded again now that access is
                    // granted.
                    if (view != null) binding.cropImageView.setImageUriAsync(imageUri)
                }
                .setOnDenied { findNavController().popBackStack() }
                .setOnPermanentlyDenied {
                    // When permanently denied, the screen is popped from the dialog's callback
                    // instead of right away.
                    PermissionUtil.showDeniedDialog(requireContext(), it) {
                        findNavController().popBackStack()
                    }
                }
                .requestFromFragment(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding used in onStart, onStop and onViewCreated is assigned only here, so those
        // methods rely on this running first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_crop, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding.cropImageView.setOnSetImageUriCompleteListener(this)
        binding.cropImageView.setOnCropImageCompleteListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.cropImageView.setOnSetImageUriCompleteListener(null)
        binding.cropImageView.setOnCropImageCompleteListener(null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // fix height padding phone status bar
        binding.rootLayout.layoutParams.apply {
            // The root grows by the status bar height, for example from 800 to 824 px with a 24 px
            // bar, while the spacer view below is set to exactly that bar height.
            height += DeviceInfoUtil.getStatusBarHeight(requireContext())
            binding.rootLayout.layoutParams = this
        }
        binding.mister.layoutParams.apply {
            height = DeviceInfoUtil.getStatusBarHeight(requireContext())
            binding.mister.layoutParams = this
        }

        // The image is loaded whether or not the permission has been granted yet.
        binding.cropImageView.setImageUriAsync(imageUri)
        // The title text serves as the crop button.
        binding.titleText.setOnClickListener { onCropClick(it) }
        binding.backButton.setOnClickListener { onCloseClick(it) }
    }

    // endregion:Lifecycle
}
