/*
 * Reads and writes CommunityOnAirLive as a JSON object with the single key hasOnAirLivePost, using
 * Moshi's Boolean adapter. fromJson records in a one-bit mask whether the key appeared. If it did,
 * the primary constructor is called; otherwise the Kotlin defaults constructor, looked up once by
 * reflection and cached, supplies false. toJson always writes the key and rejects a null model.
 */
package co.valmetro.evlera.base.model.community.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CommunityOnAirLiveJsonAdapter(moshi: Moshi) : JsonAdapter<CommunityOnAirLive>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hasOnAirLivePost")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasOnAirLivePost")

    @Volatile
    private var constructorRef: Constructor<CommunityOnAirLive>? = null

    override fun toString(): String {
        val def = "GeneratedJsonAdapter(" + "CommunityOnAirLive" + ")"
        return def
    }

    override fun fromJson(reader: JsonReader): CommunityOnAirLive {
        var mask0 = -1
        // Starts as false, not null, because the reflective constructor takes a primitive boolean
        // and newInstance rejects null for a primitive parameter; when the key is absent, the set
        // mask bit makes the constructor use its own default.
        var hasOnAirLivePostValue: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hasOnAirLivePostValue = booleanAdapter.fromJson(reader)
                    // A JSON null for the flag fails parsing instead of becoming false.
                    if (hasOnAirLivePostValue == null) {
                        throw unexpectedNull(
                            "hasOnAirLivePost",
                            "hasOnAirLivePost",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning the key was read. An absent key leaves -1, so {}
        // takes the reflective branch and yields hasOnAirLivePost = false.
        return if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            CommunityOnAirLive(
                hasOnAirLivePostValue!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef
                ?: CommunityOnAirLive::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                hasOnAirLivePostValue,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommunityOnAirLive?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("hasOnAirLivePost")
        booleanAdapter.toJson(writer, value_.hasOnAirLivePost)
        writer.endObject()
    }
}
