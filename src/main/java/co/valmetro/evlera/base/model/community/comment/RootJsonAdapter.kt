/*
 * Converts Root, an object with a single optional "data" key holding a RootData, to and from JSON
 * with Moshi, delegating the inner object to the RootData adapter obtained from moshi. fromJson
 * skips unknown keys and uses a one-bit mask to choose between the ordinary constructor and the
 * Kotlin defaults constructor.
 */
package co.valmetro.evlera.base.model.community.comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RootJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Root>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableRootDataAdapter: JsonAdapter<RootData?> = moshi.adapter<RootData?>(RootData::class.java,
        emptySet(), "data")

    /**
     * Looked up by reflection only when "data" is missing, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<Root>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Root").append(')')
    }

    override fun fromJson(reader: JsonReader): Root {
        var data: RootData? = null

        // Bit 0 stands for data: a present key, even holding null, leaves 0xfffffffe and the
        // ordinary constructor runs; an absent key leaves -1, so Root's own default for data
        // applies.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableRootDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Root(
                data = data
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Root> = this.constructorRef ?:
                    Root::class.java.getDeclaredConstructor(RootData::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                data,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Root?) {
        // Writes "data" on every call, passing a null RootData to the nullable adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableRootDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
