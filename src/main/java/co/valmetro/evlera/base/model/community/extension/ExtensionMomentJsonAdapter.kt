/*
 * Reads and writes ExtensionMoment as a JSON object with the keys video, momentAsJson, expireAt
 * and body, and hands each value to an adapter taken from the given Moshi instance. fromJson fills
 * local slots and keeps a bitmask of the keys it has seen. If all four keys appeared it calls the
 * primary constructor; otherwise it calls a cached reflective constructor that receives the mask.
 * toJson always writes all four names in that order.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtensionMomentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtensionMoment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("video", "momentAsJson", "expireAt",
        "body")

    private val nullableMomentVideoAdapter: JsonAdapter<MomentVideo?> =
            moshi.adapter(MomentVideo::class.java, emptySet(), "video")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "momentAsJson")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expireAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "body")

    @Volatile
    private var constructorRef: Constructor<ExtensionMoment>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ExtensionMoment").append(')')
    }

    override fun fromJson(reader: JsonReader): ExtensionMoment {
        var video: MomentVideo? = null
        var momentAsJson: String? = null
        var expireAt: Long? = 0L
        var body: String? = null
        // Starts with all bits set, and each key read clears its own bit (video 0x1, momentAsJson
        // 0x2, expireAt 0x4, body 0x8), so any bit still set marks an absent key.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    video = nullableMomentVideoAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // An explicit JSON null is rejected with the reader's path instead of falling
                    // back to a default.
                    momentAsJson =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentAsJson",
                                    "momentAsJson", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    expireAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireAt", "expireAt",
                            reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Example: with all four keys present the mask is -1 with its low four bits cleared,
        // 0xFFFFFFF0. If body is missing, bit 0x8 stays set and the mask is 0xFFFFFFF8.
        if (mask == 0xFFFFFFF0.toInt()) {
            // Every property was present, so the primary constructor can be called directly
            return ExtensionMoment(video, momentAsJson as String, expireAt!!, body)
        }

        val localConstructor: Constructor<ExtensionMoment> = this.constructorRef ?:
        ExtensionMoment::class.java.getDeclaredConstructor(MomentVideo::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The trailing mask and null marker match Kotlin's synthetic default-argument constructor,
        // which uses the class's defaults for every parameter whose bit is still set.
        return localConstructor.newInstance(video, momentAsJson, expireAt, body, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ExtensionMoment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video")
        nullableMomentVideoAdapter.toJson(writer, value_.video)
        writer.name("momentAsJson")
        stringAdapter.toJson(writer, value_.momentAsJson)
        writer.name("expireAt")
        longAdapter.toJson(writer, value_.expireAt)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.endObject()
    }
}
