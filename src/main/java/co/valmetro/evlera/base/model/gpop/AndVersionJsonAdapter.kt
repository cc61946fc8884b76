/*
 * Reads and writes AndVersion as a JSON object whose only known key, "android", holds an
 * AndVersionInfo decoded by the adapter Moshi supplies for that type. Other keys are skipped. A
 * bitmask records whether "android" appeared, so the right constructor can be chosen.
 */
package co.valmetro.evlera.base.model.gpop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AndVersionJsonAdapter(moshi: Moshi) : JsonAdapter<AndVersion>() {

    private val options = JsonReader.Options.of(
            "android"
    )

    /**
     * Moshi resolves this delegate once, and it handles the whole nested object under "android".
     */
    private val nullableAndVersionInfoAdapter: JsonAdapter<AndVersionInfo?> = moshi.adapter(AndVersionInfo::class.java, emptySet(), "android")

    override fun toString(): String = "GeneratedJsonAdapter(AndVersion)"

    override fun fromJson(reader: JsonReader): AndVersion {
        reader.beginObject()
        var android: AndVersionInfo? = null


        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    android = nullableAndVersionInfoAdapter.fromJson(reader)
                    // Bit 0 cleared marks android as supplied, so an explicit null counts as
                    // present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"android":null} leaves the mask at -2 and calls the constructor directly,
        // while {"x":1} skips x, keeps -1 and takes the reflective path with the default.
        return if (mask0 == 0xfffffffe.toInt()) {
// All parameters with defaults are set, invoke the constructor.
            AndVersion(
                    android
            )
        } else {
// Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
                    AndVersion::class.java.getDeclaredConstructor(AndVersionInfo::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            val result = constructor.newInstance(
                    android,
                    mask0,
                    null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: AndVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is always written, so the nested adapter decides how a null android value is
        // emitted.
        writer.name("android")
        nullableAndVersionInfoAdapter.toJson(writer, value_.android)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<AndVersion>? = null
}
