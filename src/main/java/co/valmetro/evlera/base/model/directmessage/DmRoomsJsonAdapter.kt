/*
 * Converts DmRooms to and from a JSON object with the keys pollingSec and rooms, using Moshi.
 * fromJson notes in a bit mask which keys it has seen. If both were seen, it calls the normal
 * constructor. Otherwise it calls a constructor found by reflection that takes the mask and fills
 * in the declared defaults for the absent fields, and it caches that constructor in a volatile
 * field. toJson always writes both keys.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DmRoomsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmRooms>() {

    /**
     * Filled on the first read that lacks a field. Because it is volatile, other threads see the
     * stored constructor, and at worst two threads each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<DmRooms>? = null

    /**
     * selectName returns an index into this list, so 0 means pollingSec and 1 means rooms,
     * matching the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pollingSec", "rooms")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "pollingSec")

    private val listOfDmRoomAdapter: JsonAdapter<List<DmRoom>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            DmRoom::class.java), emptySet(), "rooms")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("DmRooms").append(')')
    }

    override fun fromJson(reader: JsonReader): DmRooms {
        var pollingSec: Long = 0L
        var rooms: List<DmRoom>? = null
        // A set bit means the field is still missing: bit 0 is pollingSec and bit 1 is rooms. All
        // bits start set.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is an error here, not a reason to use the default.
                    pollingSec = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pollingSec", "pollingSec", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    rooms = listOfDmRoomAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rooms", "rooms", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has only the two low bits clear, so it matches only when both keys were read.
        // Reading only pollingSec leaves the mask at 0xfffffffe, which takes the defaults path.
        return if (mask0 == 0xfffffffc.toInt()) {
            DmRooms(
                pollingSec = pollingSec,
                rooms = rooms as List<DmRoom>
            )
        } else {
            // Defaults are filled in by the synthetic constructor of the data class
            val localConstructor: Constructor<DmRooms> = this.constructorRef ?: DmRooms::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask tells the constructor which arguments to replace with defaults, so a rooms
            // still null here becomes emptyList(). The trailing null fills the marker parameter.
            localConstructor.newInstance(
                pollingSec,
                rooms,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DmRooms?) {
        // Null is rejected instead of written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pollingSec")
        longAdapter.toJson(writer, value_.pollingSec)
        writer.name("rooms")
        listOfDmRoomAdapter.toJson(writer, value_.rooms)
        writer.endObject()
    }
}
