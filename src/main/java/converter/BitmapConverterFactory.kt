/*
 * Retrofit factory that hands out BitmapConverter only when the declared response type is exactly
 * Bitmap. For any other type it returns null, which lets Retrofit try the next registered factory.
 */
package converter

import android.graphics.Bitmap
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class BitmapConverterFactory : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create() = BitmapConverterFactory()
    }

    override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>?,
            retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        return when (type) {
            Bitmap::class.java -> BitmapConverter
            else -> null
        }
    }
}
