/*
 * Converts Artistpedia to and from a JSON object with the keys unitInfo and introduceComment,
 * using one Moshi adapter for List<UnitInfo> and one for String. fromJson records in mask0 which
 * keys were read. It calls the primary constructor only when both keys were read, and otherwise a
 * cached reflective constructor that is told which parameters were absent. toJson always writes
 * both keys.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArtistpediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Artistpedia>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unitInfo",
        "introduceComment")

    /**
     * Built from a parameterized List type, so each element goes through the UnitInfo adapter. A
     * JSON null gives a null list, and the bit is still cleared.
     */
    private val nullableListOfUnitInfoAdapter: JsonAdapter<List<UnitInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UnitInfo::class.java),
        emptySet(), "unitInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "introduceComment")

    @Volatile
    private var constructorRef: Constructor<Artistpedia>? = null

    /**
     * 33 is the exact length: 21 characters for the prefix, 11 for the type name and 1 for the
     * closing paren.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Artistpedia").append(')')
    }

    override fun fromJson(reader: JsonReader): Artistpedia {
        var unitInfo: List<UnitInfo>? = null
        var introduceComment: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    unitInfo = nullableListOfUnitInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // introduceComment may be absent but not null: an explicit null throws instead
                    // of falling back to the empty-string default.
                    introduceComment = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("introduceComment", "introduceComment", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 were both cleared. Example: JSON holding only unitInfo
        // leaves mask0 at 0xfffffffd with bit 1 set, so the else branch lets the constructor
        // supply the empty introduceComment.
        return if (mask0 == 0xfffffffc.toInt()) {
            Artistpedia(
                unitInfo = unitInfo,
                introduceComment = introduceComment!!
            )
        } else {
            // Cached after the first lookup. The parameter types are the two fields, then the int
            // mask, then the marker type, which is passed as null.
            val localConstructor = constructorRef ?:
            Artistpedia::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(unitInfo, introduceComment, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Artistpedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unitInfo")
        nullableListOfUnitInfoAdapter.toJson(writer, value_.unitInfo)
        writer.name("introduceComment")
        stringAdapter.toJson(writer, value_.introduceComment)
        writer.endObject()
    }
}
