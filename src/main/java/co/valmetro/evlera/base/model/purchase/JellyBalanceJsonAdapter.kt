/*
 * Reads and writes JellyBalance as a JSON object with a single extension key, and hands the nested
 * value to the JellyExtension adapter obtained from Moshi. fromJson records in mask0 whether the
 * key was present and chooses between the direct constructor and the cached reflective
 * default-argument constructor. toJson requires a non-null value.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JellyBalanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JellyBalance>() {

    private val options: JsonReader.Options = JsonReader.Options.of("extension")

    private val nullableJellyExtensionAdapter: JsonAdapter<JellyExtension?> = moshi.adapter(
        JellyExtension::class.java, emptySet(),
        "extension"
    )

    /**
     * 34 matches the length of the result: 21 prefix characters, 12 for JellyBalance and one
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("JellyBalance").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<JellyBalance>? = null

    override fun fromJson(reader: JsonReader): JellyBalance {
        var extension: JellyExtension? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                0 -> {
                    extension = nullableJellyExtensionAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Runs after the loop so the reader consumes the closing brace before the instance is
        // built.
        reader.endObject()
        if (mask0 == -2) {
            return JellyBalance(extension)
        }

        // The constructor is looked up once and stored; concurrent first calls may each perform
        // the lookup before one of them stores it.
        val localConstructor: Constructor<JellyBalance> = this.constructorRef
            ?: JellyBalance::class.java.getDeclaredConstructor(
                JellyExtension::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            extension,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: JellyBalance?) {
        if (value_ == null) {
            // Null input is rejected here; wrapping this adapter with nullSafe() makes it write
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("extension")
        nullableJellyExtensionAdapter.toJson(writer, value_.extension)
        writer.endObject()
    }
}
