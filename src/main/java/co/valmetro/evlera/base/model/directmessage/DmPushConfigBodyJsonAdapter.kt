/*
 * Converts DmPushConfigBody to and from a JSON object with one required boolean, pushEnabled.
 * Unknown keys are skipped on read, and fromJson throws when pushEnabled is absent or read as
 * null.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DmPushConfigBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmPushConfigBody>() {
    /**
     * selectName yields 0 for pushEnabled and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pushEnabled")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "pushEnabled"
    )

    override fun fromJson(reader: JsonReader): DmPushConfigBody {
        var pushEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result throws here, and a repeated key keeps the last value.
                0 -> pushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushEnabled", "pushEnabled", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // pushEnabled is still null here only if the key never appeared.
        return DmPushConfigBody(
            pushEnabled = pushEnabled ?: throw Util.missingProperty("pushEnabled", "pushEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DmPushConfigBody?) {
        // Callers must wrap the adapter with nullSafe() to have a null value written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pushEnabled")
        booleanAdapter.toJson(writer, value_.pushEnabled)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DmPushConfigBody").append(')')
    }
}
