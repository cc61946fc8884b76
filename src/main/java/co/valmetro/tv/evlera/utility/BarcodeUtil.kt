/*
 * Renders a string as a QR code bitmap. createQrCode builds a 162.5dp square, converted with
 * dpToPixel, and hands it to createBarcodeImage, which encodes the text with ZXing and draws the
 * bit matrix with BarcodeEncoder.
 */
package co.valmetro.tv.evlera.utility

import android.content.Context
import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

fun createQrCode(context: Context, url: String): Bitmap? {
    // runCatching captures any throwable from sizing or encoding, including WriterException, so
    // callers get null and a logged warning instead of an exception.
    val disposable = runCatching {
        val width: Int = dpToPixel(context, 162.5f).toInt()
        val height: Int = dpToPixel(context, 162.5f).toInt()
        createBarcodeImage(
            text = url,
            barcodeFormat = BarcodeFormat.QR_CODE,
            width = width,
            height = height
        )
    }

    return when {
        disposable.isSuccess -> disposable.getOrNull()
        else -> {
            disposable.exceptionOrNull()?.apply {
                LogUtil.w("BarcodeUtil", "Exception $this")
            }
            null
        }
    }
}

@Throws(WriterException::class)
fun createBarcodeImage(text: String, barcodeFormat: BarcodeFormat, width: Int, height: Int): Bitmap {
    val matrix = MultiFormatWriter().encode(text, barcodeFormat, width, height)
    val encoder = BarcodeEncoder()
    return encoder.createBitmap(matrix)
}
