/*
 * Converts AttachmentPlayInfo to and from JSON objects with the keys playInfo, serviceId and
 * serviceName. fromJson matches each key against the options table and decodes its value through a
 * shared String or Int adapter. It skips unknown keys and builds the object only after the closing
 * brace, once all three fields are known. toJson writes the three keys back in a fixed order,
 * reusing the adapters resolved from Moshi at construction.
 */
package co.valmetro.evlera.base.model.video.cvideo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachmentPlayInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttachmentPlayInfo>() {

    /**
     * selectName returns the index of a key in this list, so the order here must match the 0, 1
     * and 2 branches in fromJson.
     */
    private val options = JsonReader.Options.of("playInfo", "serviceId", "serviceName")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "playInfo")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "serviceId")

    override fun fromJson(reader: JsonReader): AttachmentPlayInfo {
        // Locals start null so that an absent key can be told apart after the loop; a repeated key
        // simply overwrites the earlier value.
        var playInfo: String? = null
        var serviceId: Int? = null
        var serviceName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    playInfo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "playInfo", "playInfo",
                            reader
                        )
                }
                1 -> {
                    serviceId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "serviceId", "serviceId",
                            reader
                        )
                }
                2 -> {
                    serviceName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "serviceName", "serviceName",
                            reader
                        )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty here, whereas a key present with a JSON
        // null has already thrown unexpectedNull inside the loop.
        return AttachmentPlayInfo(
            playInfo = playInfo ?: throw Util.missingProperty("playInfo", "playInfo", reader),
            serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
            serviceName = serviceName ?: throw Util.missingProperty("serviceName", "serviceName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttachmentPlayInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playInfo")
        stringAdapter.toJson(writer, value_.playInfo)
        writer.name("serviceId")
        intAdapter.toJson(writer, value_.serviceId)
        writer.name("serviceName")
        stringAdapter.toJson(writer, value_.serviceName)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("AttachmentPlayInfo").append(')')
        return sb.toString()
    }
}
