/*
 * Converts LiveCheck to and from a JSON object with the single key publishUrl, using the same mask
 * scheme as a multi-field Moshi adapter. Reading the key clears bit 0. When the key is missing,
 * the cached default-argument constructor supplies the empty-string default.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("LocalVariableName", "UNCHECKED_CAST", "DEPRECATION")
class LiveCheckJsonAdapter(moshi: Moshi) : JsonAdapter<LiveCheck>() {

    private val options: JsonReader.Options = JsonReader.Options.of("publishUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "publishUrl")

    @Volatile
    private var constructorRef: Constructor<LiveCheck>? = null

    override fun toString(): String = StringBuilder(31).apply {
        append("GeneratedJsonAdapter(").append("LiveCheck").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): LiveCheck {
        var publishUrl: String? = null
        // -1 means publishUrl has not been seen yet; once it is read the mask becomes -2, the
        // value tested after the loop.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than publishUrl are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null publishUrl throws here instead of defaulting to the empty
                    // string.
                    publishUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "publishUrl", "publishUrl", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            LiveCheck(
                    publishUrl = publishUrl as String
            )
        } else {
            // This constructor is looked up once and cached in the volatile field; its parameters
            // are the field, the int mask and a marker argument.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<LiveCheck> = this.constructorRef ?:
                    LiveCheck::class.java.getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // With mask -1, the constructor ignores the null publishUrl passed here and uses the
            // declared default.
            localConstructor.newInstance(
                    publishUrl,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveCheck?) {
        if (value_ == null) {
            // Writing null requires wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publishUrl")
        stringAdapter.toJson(writer, value_.publishUrl)

        writer.endObject()
    }
}
