/*
 * Converts NoticeApiError to and from JSON objects with Moshi. Reading matches keys against a
 * fixed option list and hands values to a String adapter or a nullable WApiError adapter. It
 * records in a bitmask which fields appeared. If both appeared, the plain constructor is used.
 * Otherwise a defaults constructor, looked up by reflection and cached across calls, fills in the
 * missing fields.
 */
package co.valmetro.evlera.base.model.community.notice

import co.valmetro.evlera.base.model.response.WApiError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoticeApiErrorJsonAdapter constructor(
    moshi: Moshi,
) : JsonAdapter<NoticeApiError>() {
    /**
     * The indexes 0 and 1 that selectName returns come from this order and must stay in step with
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestUrl",
        "errorBodyJsonString"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestUrl")

    // Cached defaults constructor, used when some properties are absent from the JSON.
    @Volatile
    private var constructorRef: Constructor<NoticeApiError>? =
        null

    private val nullableWApiErrorAdapter: JsonAdapter<WApiError?> =
        moshi.adapter<WApiError?>(WApiError::class.java, emptySet<Annotation>(), "errorBodyJsonString")

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("NoticeApiError").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NoticeApiError {
        reader.beginObject()
        var requestUrl: String? = null
        var errorBodyJsonString: WApiError? = null

        // Every bit starts set, and a cleared bit marks a field read from JSON: bit 0 is
        // requestUrl and bit 1 is errorBodyJsonString.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for requestUrl throws, while an absent key falls back
                    // to the default.
                    requestUrl = stringAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("requestUrl", "requestUrl", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    errorBodyJsonString = nullableWApiErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were present.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return NoticeApiError(requestUrl as String, errorBodyJsonString)
        }

        // Concurrent first calls may each look the constructor up, but they find the same one, so
        // the race is harmless.
        val localConstructor = constructorRef ?: run {
            constructorRef = NoticeApiError::class.java.getDeclaredConstructor(
                String::class.java, WApiError::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef
        }
        // Set bits tell the constructor which arguments to replace with defaults: with only
        // requestUrl present the mask is -2, so errorBodyJsonString gets its default null.
        return localConstructor!!.newInstance(requestUrl, errorBodyJsonString, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: NoticeApiError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestUrl")
        stringAdapter.toJson(writer, value.requestUrl)
        writer.name("errorBodyJsonString")
        nullableWApiErrorAdapter.toJson(writer, value.errorBodyJsonString)
        writer.endObject()
    }
}
