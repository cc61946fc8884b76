// Stand-in for CropImageView of the image cropper library (com.theartofdev.edmodo:
// android-image-cropper, not served): shows the image of a uri and saves the part inside its crop
// window (the whole image: the stand-in has no overlay to move it) to an output uri, off the main
// thread, reporting both to the listeners. Only the members the crop screen calls.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface OnSetImageUriCompleteListener {
        fun onSetImageUriComplete(view: CropImageView?, uri: Uri?, error: Exception?)
    }

    interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView?, result: CropResult?)
    }

    class CropResult(val uri: Uri?, val error: Exception?, val cropRect: Rect?)

    enum class RequestSizeOptions { NONE }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var bitmap: Bitmap? = null
    private var onSetImageUriComplete: OnSetImageUriCompleteListener? = null
    private var onCropImageComplete: OnCropImageCompleteListener? = null

    fun setOnSetImageUriCompleteListener(listener: OnSetImageUriCompleteListener?) {
        onSetImageUriComplete = listener
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        onCropImageComplete = listener
    }

    fun setImageUriAsync(uri: Uri?) {
        Thread {
            val result = runCatching {
                context.contentResolver.openInputStream(requireNotNull(uri))!!.use { BitmapFactory.decodeStream(it)!! }
            }
            mainHandler.post {
                result.onSuccess { bitmap = it; setImageBitmap(it) }
                onSetImageUriComplete?.onSetImageUriComplete(this, uri, result.exceptionOrNull() as? Exception)
            }
        }.start()
    }

    fun saveCroppedImageAsync(
        saveUri: Uri,
        saveCompressFormat: Bitmap.CompressFormat,
        saveCompressQuality: Int,
        reqWidth: Int,
        reqHeight: Int,
        options: RequestSizeOptions
    ) {
        val source = bitmap
        Thread {
            val rect = source?.let { Rect(0, 0, it.width, it.height) }
            val result = runCatching {
                val cropped = Bitmap.createBitmap(source!!, rect!!.left, rect.top, rect.width(), rect.height())
                context.contentResolver.openOutputStream(saveUri)!!.use {
                    cropped.compress(saveCompressFormat, saveCompressQuality, it)
                }
            }
            mainHandler.post {
                val error = result.exceptionOrNull()?.let { it as? Exception ?: RuntimeException(it) }
                onCropImageComplete?.onCropImageComplete(this, CropResult(if (error == null) saveUri else null, error, rect))
            }
        }.start()
    }
}
