/*
 * Retrofit factory that offers PlayInfoConverter only when the declared response type equals List
 * of PlayInfo; other types get null so that other factories handle them.
 */
package converter

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.squareup.moshi.Types
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class PlayInfoConverterFactory : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create() = PlayInfoConverterFactory()
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        return when (type) {
            // The match is by type equality, so a List with any other element type does not match.
            Types.newParameterizedType(List::class.java, PlayInfo::class.java) -> PlayInfoConverter
            else -> null
        }
    }
}
