/*
 * Retrofit converter factory that treats all bodies as plain text. Outgoing strings become
 * text/plain request bodies, and incoming bodies are read whole into a string. It returns a
 * converter without checking the declared type, so it handles every body type offered to it.
 */
package co.valmetro.evlera.base.api.gpop

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class TextConverterFactory : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ) = Converter<String, RequestBody> { value -> value.toRequestBody("text/plain".toMediaType()) }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ) = Converter<ResponseBody, String> { body -> body.string() }
}
