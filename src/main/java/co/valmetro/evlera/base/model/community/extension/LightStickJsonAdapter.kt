/*
 * Converts LightStick to and from a JSON object with one key, temp, using a nullable String
 * adapter from the Moshi instance passed in. fromJson clears a single mask bit when temp is read.
 * If temp never appears, it builds the object through the cached reflective defaults constructor.
 * toJson always writes the temp key.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class LightStickJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LightStick>() {
    private val options: JsonReader.Options = JsonReader.Options.of("temp")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "temp")

    @Volatile
    private var constructorRef: Constructor<LightStick>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LightStick").append(')')
    }

    override fun fromJson(reader: JsonReader): LightStick {
        var temp: String? = null
        // Only bit 0 matters here. mask0 stays -1 when temp is absent and becomes 0xfffffffe once
        // temp is read, even when the value is a JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    temp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} leaves mask0 at -1, so the else branch runs and temp takes its
        // default.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters are present
            return LightStick(
                    temp
            )
        } else {
            // The defaults constructor is looked up once and kept in constructorRef. Threads that
            // race only repeat the same lookup.
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<LightStick> = when (localConstructorRef) {
                null -> {
                    val constructor = LightStick::class.java.getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = constructor
                    constructor
                }
                else -> localConstructorRef
            }
            return constructor.newInstance(
                    temp,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LightStick?) {
        if (value_ == null) {
            // Null values are rejected here. Callers that need them must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("temp")
        nullableStringAdapter.toJson(writer, value_.temp)
        writer.endObject()
    }
}
