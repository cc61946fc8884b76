/*
 * Moshi adapter that reads EmotionBody from an object's "type" key, skipping all other keys, and
 * writes it back as a one-key object. When "type" is present it calls the primary constructor
 * directly. When it is absent, it calls the synthetic defaults constructor through reflection with
 * a bit mask, so Kotlin fills in CHEER.
 */
package co.valmetro.evlera.base.model.community.post.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class EmotionBodyJsonAdapter(moshi: Moshi) : JsonAdapter<EmotionBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Filled lazily on the first read that lacks "type", then reused by later reads.
     */
    @Volatile
    private var constructorRef: Constructor<EmotionBody>? = null

    override fun toString(): String {
        return buildString(33) { append("GeneratedJsonAdapter(").append("EmotionBody").append(')') }
    }

    override fun fromJson(reader: JsonReader): EmotionBody {
        var type: String? = null
        // A cleared bit marks a constructor parameter that was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader as JsonReader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Reading "type" clears bit 0, turning -1 into -2, so -2 means every parameter came from
        // JSON. A missing key leaves the mask at -1 and type null.
        return if (mask0 == -2) {
            EmotionBody(type!!)
        } else {
            val localConstructor: Constructor<EmotionBody>? = constructorRef ?: EmotionBody::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes a null type with bit 0 still set in -1, which tells the defaults constructor
            // to substitute CHEER.
            localConstructor!!.newInstance(type, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EmotionBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
