/*
 * Converts FanLetter to and from a JSON object with Moshi. fromJson matches each key against
 * options and reads known values through the shared Boolean and Long adapters. It records which
 * fields appeared in a bit mask, and the mask picks either the primary constructor or a
 * default-arguments constructor found by reflection and cached in constructorRef. toJson always
 * writes all three fields.
 */
package co.valmetro.evlera.base.model.community.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class FanLetterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FanLetter?>() {
    @Volatile
    private var constructorRef: Constructor<FanLetter>? = null

    /**
     * The indices here are the values selectName returns in fromJson, so this order must match the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<kotlin.String>(
            "enable", "lastUpdatedAt", "lastStickerUpdatedAt"))

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "enable")

    /**
     * Serves both Long fields.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "lastUpdatedAt")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("FanLetter").append(')') }

    override fun fromJson(reader: JsonReader): FanLetter {
        var enable: Boolean? = false
        var lastUpdatedAt: Long? = 0L
        var lastStickerUpdatedAt: Long? = 0L
        // Bit mask of properties still left at their default values
        var i: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enable = booleanAdapter.fromJson(reader)
                    if (enable == null) {
                        throw Util.unexpectedNull("enable", "enable", reader)
                    }
                    // Clears bit 0. Bits 1 and 2 track the other two fields the same way.
                    i = i and (1.inv())
                }
                1 -> {
                    lastUpdatedAt = longAdapter.fromJson(reader)
                    if (lastUpdatedAt == null) {
                        throw Util.unexpectedNull("lastUpdatedAt", "lastUpdatedAt", reader)
                    }
                    i = i and (2.inv())
                }
                2 -> {
                    lastStickerUpdatedAt = longAdapter.fromJson(reader)
                    if (lastStickerUpdatedAt == null) {
                        throw Util.unexpectedNull("lastStickerUpdatedAt", "lastStickerUpdatedAt", reader)
                    }
                    i = i and (4.inv())
                }
            }
        }
        reader.endObject()
        // When every field is seen, -1 with bits 0 to 2 cleared is -8, so plain construction
        // works. For example, {"enable":true} gives -1 and ~1 = -2, so the else branch runs.
        if (i == -8) {
            return FanLetter(
                enable = enable!!,
                lastUpdatedAt = lastUpdatedAt!!,
                lastStickerUpdatedAt = lastStickerUpdatedAt!!
            )
        } else {
            // Looks up the constructor that takes the three values, the mask and a marker. Mask
            // bits still set make it use the declared defaults for absent fields, and the marker
            // is passed as null.
            val localConstructor: Constructor<FanLetter> = this.constructorRef ?: FanLetter::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(enable, lastUpdatedAt, lastStickerUpdatedAt, i,
                    null)
        }
    }

    /**
     * A null value throws here, so callers must wrap the adapter with nullSafe() to write JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: FanLetter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value.enable)
        writer.name("lastUpdatedAt")
        longAdapter.toJson(writer, value.lastUpdatedAt)
        writer.name("lastStickerUpdatedAt")
        longAdapter.toJson(writer, value.lastStickerUpdatedAt)
        writer.endObject()
    }
}
