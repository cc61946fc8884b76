// Stand-in for the QR code generator library that the TV login calls (androidmads
// `QRGEncoder(data, type, dimension).getBitmap()`), which no reachable registry serves: it hands on
// to ZXing's QRCodeWriter and draws the code as a black-on-white bitmap of the given size.
package androidmads.library.qrgenearator

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

class QRGEncoder(
    private val data: String,
    private val type: String,
    private val dimension: Int,
) {
    fun getBitmap(): Bitmap {
        require(type == QRGContents.Type.TEXT) { "unsupported content type $type" }
        val matrix = QRCodeWriter().encode(
            data, BarcodeFormat.QR_CODE, dimension, dimension, mapOf(EncodeHintType.MARGIN to 1),
        )
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}

object QRGContents {
    object Type {
        const val TEXT = "TEXT_TYPE"
    }
}
