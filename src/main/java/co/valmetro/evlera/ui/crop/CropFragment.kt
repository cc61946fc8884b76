/*
 * Shows a screen where the user pans and zooms an image behind a fixed crop frame, then hands the
 * cropped result to the previous navigation entry. onCreate restores or reads the source URI,
 * frame size and ellipse flag, and requests storage permission if it is not already held. initView
 * fits the frame to the screen and schedules setupImage, which decodes a downsampled, EXIF-rotated
 * bitmap and sets zoom limits so the image covers the frame. Tapping the title grabs the image
 * view's drawing cache, cuts out the frame's rectangle, writes it as JPEG to a new file and stores
 * that URI string under KEY_CROP_URI in the previous entry's SavedStateHandle.
 */
package co.valmetro.evlera.ui.crop

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import co.valmetro.evlera.base.android.extensions.addOnBackPressed
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.DeviceInfoUtil
import co.valmetro.evlera.base.android.util.PermissionGroups
import co.valmetro.evlera.base.android.util.PermissionUtil
import co.valmetro.evlera.base.android.util.image.ImageChooserUtil
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.ui.crop.databinding.FragmentCropBinding
import dagger.hilt.android.AndroidEntryPoint as EntryPoint
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import co.valmetro.evlera.base.android.util.Logger

@EntryPoint
class CropFragment : CropFragmentBase() {

    companion object {
        /**
         * Key for the result on the previous back stack entry's SavedStateHandle; an empty string
         * there means no image was produced.
         */
        const val KEY_CROP_URI = "key_crop_uri"
    }

    private lateinit var binding: FragmentCropBinding

    private var sourceUri: Uri? = null
    /**
     * Cached by computeCropRect and rebuilt only while it is null or has zero width or height.
     */
    private var cropRect: Rect? = null

    /**
     * Minimum zoom set by setupImage so the image's shorter side just exceeds the frame's matching
     * side by one pixel.
     */
    private var scale = 1f
    /**
     * Target ceiling for the longer decoded side; decodeBitmap uses it to choose a power-of-two
     * inSampleSize.
     */
    private val maxDecodeSize = 1024

    /**
     * Crop frame size in pixels, taken from arguments or saved state and possibly reduced by
     * initView to fit the screen.
     */
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Selects the frame's border drawable and whether imageEdit is shown; onSaveInstanceState
     * always writes it, so the false fallback on restore is not reached.
     */
    private var ellipse: Boolean = true

    /**
     * Compose state that becomes true once storage permissions are held or granted; read through
     * isPermissionGranted.
     */
    private val permissionGranted = mutableStateOf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_crop, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override val systemUi: SystemUiData
        get() = SystemUiData(
            showStatusBar = false,
            showNavigationBar = false,
            navigationBarColor = EvleraColors.white(),
        )

    override val bottomNavigationMenuState: BottomNavigationMenuState
        get() = BottomNavigationMenuState(BottomNavigationMenuType.Hide)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addOnBackPressed { findNavController().popBackStack() }

        if (savedInstanceState != null) {
            sourceUri = savedInstanceState.getParcelable("uri")
            width = savedInstanceState.getInt("width", 0)
            height = savedInstanceState.getInt("height", 0)
            ellipse = savedInstanceState.getBoolean("ellipse", false)
        } else {
            // A missing "uri" argument gives a parsed empty URI rather than null, so decodeBitmap
            // gets past its null check.
            sourceUri = Uri.parse(arguments?.getString("uri", "") ?: "")
            width = arguments?.getInt("width") ?: 0
            height = arguments?.getInt("height") ?: 0
            ellipse = arguments?.getBoolean("ellipse") ?: true
        }

        val permissionList = PermissionGroups.storagePermissions
        // When permissions are already held nothing is requested; otherwise denial pops the screen
        // and permanent denial pops it after the dialog's OK.
        if (PermissionUtil.hasPermissionList(requireContext(), permissionList)) {
            permissionGranted.value = true
        } else {
            PermissionUtil.setPermissionList(permissionList)
                .setOnAllGranted {
                    permissionGranted.value = true
                    // setupImage needs the binding, so it is only called here if the view exists;
                    // initView schedules it separately.
                    if (view != null) setupImage()
                }
                .setOnDenied { findNavController().popBackStack() }
                .setOnPermanentlyDenied { deniedPermissionList ->
                    PermissionUtil.showDeniedDialog(
                        context = requireContext(),
                        deniedPermissions = deniedPermissionList,
                        onOk = { findNavController().popBackStack() },
                    )
                }
                .requestFromFragment(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("uri", sourceUri)
        outState.putInt("width", width)
        outState.putInt("height", height)
        outState.putBoolean("ellipse", ellipse)
    }

    private fun initView() {
        val controlLayoutParams = binding.controlLayout.layoutParams
        // Adds the status bar height to the control layout's existing height, while the divider
        // view is set to exactly that height.
        controlLayoutParams.height += DeviceInfoUtil.getStatusBarHeight(requireContext())
        binding.controlLayout.layoutParams = controlLayoutParams

        val dividerLayoutParams = binding.mister.layoutParams
        dividerLayoutParams.height = DeviceInfoUtil.getStatusBarHeight(requireContext())
        binding.mister.layoutParams = dividerLayoutParams

        binding.titleText.setOnClickListener { cropAndReturn() }
        binding.backButton.setOnClickListener { setResultAndClose() }

        if (ellipse) {
            binding.rotateButton.setBackgroundResource(R.drawable.shape_ellipse_border_3253f5_4dp)
            binding.imageEdit.visibility = View.VISIBLE
        } else {
            binding.rotateButton.setBackgroundResource(R.drawable.shape_ellipse_border_white_alpha20_4dp)
            binding.imageEdit.visibility = View.GONE
        }

        // Shrink the crop frame to the screen width, keeping its aspect ratio
        val screenWidth = DeviceInfoUtil.getScreenWidth(context)
        // Height is scaled before width is overwritten because it needs the old width; e.g. a
        // 1200x800 frame on a 1080-pixel screen becomes 1080x720, with integer division.
        if (screenWidth < width) {
            height = height * screenWidth / width
            width = screenWidth
        }

        binding.rotateButton.layoutParams.width = width
        binding.rotateButton.layoutParams.height = height
        binding.rotateButton.requestLayout()

        // The delay gives layout time to apply the new frame params, since setupImage reads the
        // measured widths and heights of rotateButton and rootLayout.
        binding.cropImage.postDelayed(
            Runnable { setupImage() },
            300,
        )
    }

    private fun setupImage() {
        val minWidth = binding.rotateButton.width.toFloat()
        val minHeight = binding.rotateButton.height.toFloat()

        val bitmap = decodeBitmap(sourceUri)

        if (bitmap == null) {
            AppGlobals.toast.show(R.string.error_image)
            setResultAndClose()
            return
        }

        var initialScale = 1f
        val imageSize = intArrayOf(bitmap.width, bitmap.height)
        // Example: a 800x1200 image with a 600-pixel-wide frame gives scale = 601 / 800 ≈ 0.751,
        // and portrait images start zoomed so their width fills rootLayout plus one pixel.
        if (imageSize[0] <= imageSize[1]) {
            scale = (minWidth + 1f) / imageSize[0].toFloat()
            initialScale = (binding.rootLayout.width.toFloat() + 1f) / imageSize[0].toFloat()
        } else {
            scale = (minHeight + 1f) / imageSize[1].toFloat()
            initialScale = scale
        }

        // Double-tap style levels are fixed at 2x and 3x the minimum cover scale.
        binding.cropImage.maximumScale = scale * 3
        binding.cropImage.mediumScale = scale * 2
        binding.cropImage.minimumScale = scale
        binding.cropImage.setImageBitmap(bitmap)
        binding.cropImage.scale = initialScale
        binding.cropImage.setBoundsProvider {
            computeCropRect()
        }
    }

    private fun cropAndReturn() {
        // On success the new file's URI is returned; on failure a toast is shown and the screen
        // stays open.
        val uri = Uri.fromFile(ImageChooserUtil.createImageFile())
        if (saveCroppedImage(uri)) {
            setResultAndClose(uri)
        } else {
            AppGlobals.toast.show(R.string.error_save_image)
        }
    }

    private fun computeCropRect(): Rect {
        if (cropRect == null || cropRect?.width() == 0 || cropRect?.height() == 0) {
            // Builds a full-width band centred vertically at the frame's height; e.g. view height
            // 1600 and frame 720 give top 440 and bottom 1160, and an odd difference rounds top
            // up, making the band one pixel shorter.
            val top = ceil((binding.cropImage.height - binding.rotateButton.height) / 2.0).toInt()
            val bottom = binding.cropImage.height - top
            cropRect = Rect(0, top, binding.cropImage.width, bottom)
        }

        return cropRect!!
    }

    private fun setResultAndClose(uri: Uri? = null) {
        // A null URI is stored as an empty string so the caller always finds a String under the
        // key.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(KEY_CROP_URI, uri?.toString() ?: "")
        findNavController().popBackStack()
    }


    @SuppressLint("Recycle")
    private fun decodeBitmap(uri: Uri?): Bitmap? {
        // Null is returned when detached or without a URI, and setupImage treats null as a load
        // error.
        if (activity == null || !isAdded || uri == null) {
            return null
        }

        val contentResolver = requireActivity().contentResolver
        try {
            val inputStream = contentResolver.openInputStream(uri)
            val opt = BitmapFactory.Options()
            // The first pass reads only dimensions, so the stream is consumed and a second one is
            // opened for the real decode.
            opt.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, opt)
            inputStream!!.close()

            var size = 1

            // Power-of-two sample size that brings the larger side near maxDecodeSize
            if (opt.outHeight > maxDecodeSize || opt.outWidth > maxDecodeSize) {
                // The exponent rounds log base 0.5 of the ratio; e.g. 4000x3000 gives
                // ln(0.256)/ln(0.5) ≈ 1.97, so 2, size 4 and a 1000x750 result, while 1400 rounds
                // to 0 and stays at 1400.
                size = 2.0.pow(
                    (ln(maxDecodeSize.toDouble() / opt.outHeight.coerceAtLeast(opt.outWidth)) / ln(0.5)).roundToInt(),
                ).toInt()
            }

            val options = BitmapFactory.Options()
            options.inSampleSize = size
            val input = contentResolver.openInputStream(uri)

            var bitmap = BitmapFactory.decodeStream(input, null, options)
            input!!.close()

            // EXIF rotation is read only when the URI resolves to a file path; otherwise the
            // bitmap is used as decoded.
            val path = ImageChooserUtil.getPathFromUri(requireContext(), uri)
            val rotation = if (path != null) getExifRotation(path) else 0
            if (rotation != 0) {
                val oldBitmap = bitmap
                bitmap = rotateBitmap(bitmap, rotation.toFloat())
                // The unrotated bitmap is recycled only after the rotated copy exists.
                oldBitmap!!.recycle()
            }

            return bitmap
        } catch (e: FileNotFoundException) {
            AppGlobals.logger.error("decodeBitmap", e)
            return null
        } catch (e: IOException) {
            AppGlobals.logger.error("decodeBitmap", e)
            return null
        }
    }

    /**
     * Maps only the 90, 180 and 270 orientation tags; normal, flipped or unreadable EXIF yields 0.
     */
    private fun getExifRotation(filepath: String): Int {
        var orientation = 0
        var exif: ExifInterface? = null
        try {
            exif = ExifInterface(filepath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (exif != null) {
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> orientation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> orientation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> orientation = 270
            }
        }
        return orientation
    }

    private fun rotateBitmap(source: Bitmap?, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // The matrix rotation swaps width and height for 90 and 270 degrees, and filtering smooths
        // the resampled pixels.
        return Bitmap.createBitmap(source!!, 0, 0, source.width, source.height, matrix, true)
    }

    private fun saveCroppedImage(saveUri: Uri?): Boolean {
        if (saveUri == null) {
            return false
        }

        // Crops what the view currently draws, so the output reflects the user's pan and zoom at
        // screen resolution rather than the decoded bitmap's.
        binding.cropImage.buildDrawingCache()
        val source = binding.cropImage.drawingCache ?: return false

        // The frame's x and y within its parent are used as offsets into the cache, with the
        // frame's size as the cut size.
        val bitmap: Bitmap? =
            Bitmap.createBitmap(
                source,
                binding.rotateButton.x.roundToInt(),
                binding.rotateButton.y.roundToInt(),
                binding.rotateButton.width,
                binding.rotateButton.height,
            )

        source.recycle()

        if (bitmap == null) {
            return false
        }

        try {
            // Writes to the file path of the file URI made by cropAndReturn, at JPEG quality 100.
            val fileOutputStream = FileOutputStream(saveUri.path)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()
            return false
        } catch (e1: IOException) {
            e1.printStackTrace()
            return false
        } finally {
            // The cropped bitmap is recycled whether the write succeeds or fails.
            bitmap.recycle()
        }
        // The drawing cache is turned off and destroyed only after a successful write.
        binding.cropImage.setDrawingCacheEnabled(false)
        binding.cropImage.destroyDrawingCache()
        return true
    }

    /**
     * Exposes the Compose permission state without letting callers change it.
     */
    fun isPermissionGranted(): Boolean = permissionGranted.value

    private fun setPermissionGranted(value: Boolean) {
        permissionGranted.value = value
    }
}
