/*
 * Decodes a Retrofit response body into a Bitmap; use closes the body after decoding, even if
 * decoding throws.
 */
package converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.ResponseBody
import retrofit2.Converter

object BitmapConverter : Converter<ResponseBody, Bitmap> {

    override fun convert(responseBody: ResponseBody): Bitmap {
        return responseBody.use { BitmapFactory.decodeStream(it.byteStream()) }
    }
}
