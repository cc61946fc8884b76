/*
 * Reads and writes Membership as a JSON object with one isOnSale key through Moshi. fromJson skips
 * unknown keys and rejects a JSON null. It then chooses between the primary constructor and a
 * cached default-arguments constructor, depending on whether isOnSale appeared.
 */
package co.valmetro.evlera.base.model.community.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class MembershipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Membership?>() {
    @Volatile
    private var constructorRef: Constructor<Membership>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<kotlin.String>("isOnSale"))

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "isOnSale")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Membership").append(')') }

    override fun fromJson(reader: JsonReader): Membership {
        var isOnSale: Boolean? = false
        // Bit mask of properties still left at their default values
        var i: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unmatched names give -1 and are skipped along with their values, so extra
                    // keys never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isOnSale = booleanAdapter.fromJson(reader)
                    if (isOnSale == null) {
                        throw Util.unexpectedNull("isOnSale", "isOnSale", reader)
                    }
                    i = i and (1.inv())
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, meaning isOnSale was present. An empty object {} keeps -1
        // and takes the reflective path with the default false.
        if (i == -2) {
            return Membership(
                isOnSale = isOnSale!!
            )
        } else {
            // Cached in constructorRef, so reflection happens once per adapter instance unless a
            // race repeats it.
            val localConstructor: Constructor<Membership> = this.constructorRef ?: Membership::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(isOnSale, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Membership?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always emits isOnSale, even when it equals the default false.
        writer.beginObject()
        writer.name("isOnSale")
        booleanAdapter.toJson(writer, value.isOnSale)
        writer.endObject()
    }
}
