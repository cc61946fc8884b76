/*
 * Converts AndVersionInfo to and from a JSON object with one known key, "versionName", whose value
 * goes through Moshi's String adapter. While reading, a bitmask records whether the key appeared.
 * That choice decides between the plain constructor and Kotlin's defaults constructor, which is
 * found by reflection and cached.
 */
package co.valmetro.evlera.base.model.gpop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AndVersionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AndVersionInfo>() {

    private val options = JsonReader.Options.of(
            "versionName"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "versionName")

    override fun toString(): String = "GeneratedJsonAdapter(AndVersionInfo)"

    override fun fromJson(reader: JsonReader): AndVersionInfo {
        reader.beginObject()
        var versionname: String? = null


        // All bits set means every defaulted parameter is still missing; bit 0 stands for
        // versionName.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    versionname = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks versionName as read even when its value is null; a
                    // repeated key just overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // With the key present the mask is -2 and the constructor is called directly; for {} it
        // stays -1, so the defaults constructor sees bit 0 set and applies the null default.
        return if (mask0 == 0xfffffffe.toInt()) {
// All parameters with defaults are set, invoke the constructor.
            AndVersionInfo(
                    versionname
            )
        } else {
// Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
                    AndVersionInfo::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            val result = constructor.newInstance(
                    versionname,
                    mask0,
                    null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: AndVersionInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("versionName")
        nullableStringAdapter.toJson(writer, value_.versionName)
        writer.endObject()
    }

    /**
     * Filled on the first read that needs the defaults constructor and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<AndVersionInfo>? = null
}
