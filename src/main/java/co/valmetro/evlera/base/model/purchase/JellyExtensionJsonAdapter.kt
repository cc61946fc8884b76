/*
 * Reads and writes JellyExtension as a JSON object with userId and walletType strings and an int
 * point. fromJson matches each name against options and decodes it with the shared string or int
 * adapter. It rejects explicit JSON nulls and clears that field's bit in a mask, and it skips
 * unknown names. After the object closes, the mask selects either the plain constructor or a
 * reflectively found default-argument constructor cached in constructorRef. toJson writes all
 * three fields in declaration order.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class JellyExtensionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JellyExtension>() {
    /**
     * Indices 0, 1 and 2 of this table select the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "walletType", "point")
    /**
     * One String adapter serves both userId and walletType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "point")

    @Volatile
    private var constructorRef: Constructor<JellyExtension>? = null

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("JellyExtension").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): JellyExtension {
        var userId: String? = null
        var walletType: String? = null
        // This starts at 0 rather than null because, when point is absent, it is still passed to a
        // primitive int parameter by reflection, where null could not be unboxed.
        var point: Int? = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("userId", "userId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    walletType = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("walletType", "walletType", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    point = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("point", "point", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, so all three names were read. For example, with
        // only userId and point present the mask is -1 & ~1 & ~4 = -6, which leaves bit 2 set so
        // walletType gets its default "".
        return if (mask == -8) {
            JellyExtension(
                    userId = userId as String,
                    walletType = walletType as String,
                    point = point!!
            )
        } else {
            // Concurrent first calls may each look the constructor up, but they all store the same
            // constructor.
            val localConstructor: Constructor<JellyExtension> = this.constructorRef
                    ?: JellyExtension::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Null in the last slot fills the marker parameter. Any field whose bit is still set
            // takes its default whatever value is passed for it.
            localConstructor.newInstance(
                    userId,
                    walletType,
                    point,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JellyExtension?) {
        if (value_ == null) {
            // Null objects are rejected here, and wrapping the adapter with nullSafe() handles
            // them before this method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("walletType")
        stringAdapter.toJson(writer, value_.walletType)
        writer.name("point")
        intAdapter.toJson(writer, value_.point)
        writer.endObject()
    }
}
