/*
 * Reads and writes a DmTempSubscriptionBody as a JSON object with one required "wdmId" string.
 * fromJson keeps the last value seen for that name, skips every other name, and builds the body
 * only after the object is closed.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DmTempSubscriptionBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmTempSubscriptionBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("wdmId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "wdmId")

    /**
     * Capacity 44 is the exact length of the result: 21 for the prefix, 22 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DmTempSubscriptionBody").append(')')
    }

    override fun fromJson(reader: JsonReader): DmTempSubscriptionBody {
        var wdmId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> wdmId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wdmId", "wdmId"
                        , reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "wdmId" throws Util.missingProperty here, while an explicit JSON null has
        // already thrown Util.unexpectedNull inside the loop, so no body is built without an id.
        return DmTempSubscriptionBody(
            wdmId = wdmId ?: throw Util.missingProperty("wdmId", "wdmId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DmTempSubscriptionBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wdmId")
        stringAdapter.toJson(writer, value_.wdmId)
        writer.endObject()
    }
}
