/*
 * Converts CommunityHomeGradationColor to and from a JSON object with six string keys. fromJson
 * matches each key to an index in options and records which ones arrived by clearing bits in a
 * mask. If all six arrived it calls the normal constructor; otherwise it calls Kotlin's defaults
 * constructor with that mask, so the missing fields take their declared defaults. toJson always
 * writes all six keys in the same fixed order. The defaults constructor is looked up once and
 * cached in a volatile field that every call shares.
 */
package co.valmetro.evlera.base.model.community.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class CommunityHomeGradationColorJsonAdapter(moshi: Moshi) : JsonAdapter<CommunityHomeGradationColor>() {

    /**
     * The position of each name here is the index that selectName returns, and it matches both the
     * when branch and the mask bit (0 through 5). Reorder these only together with the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "upLeftColorCode",
        "upRightColorCode",
        "downLeftColorCode",
        "downRightColorCode",
        "menuTabLeftColorCode",
        "menuTabRightColorCode"
    )

    /**
     * A single String adapter reads and writes all six fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "upLeftColorCode")

    /**
     * Volatile so that a constructor cached by one thread is seen by others. If two threads race,
     * each does the same lookup and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<CommunityHomeGradationColor>? = null

    override fun fromJson(reader: JsonReader): CommunityHomeGradationColor {
        reader.beginObject()
        var upLeftColorCode: String? = null
        var upRightColorCode: String? = null
        var downLeftColorCode: String? = null
        var downRightColorCode: String? = null
        var menuTabLeftColorCode: String? = null
        var menuTabRightColorCode: String? = null
        // Each property read clears its bit; remaining set bits select the defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of using the default. Only an absent
                    // key gets the default.
                    upLeftColorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "upLeftColorCode",
                        "upLeftColorCode",
                        reader
                    )
                    // Clears bit 0: -1 and 0xfffffffe gives 0xfffffffe. A repeated key clears the
                    // same bit again, and the later value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    upRightColorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "upRightColorCode",
                        "upRightColorCode",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    downLeftColorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "downLeftColorCode",
                        "downLeftColorCode",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    downRightColorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "downRightColorCode",
                        "downRightColorCode",
                        reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    menuTabLeftColorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "menuTabLeftColorCode",
                        "menuTabLeftColorCode",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    menuTabRightColorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "menuTabRightColorCode",
                        "menuTabRightColorCode",
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // All six low bits cleared means every key was read. For example, if only upLeftColorCode
        // and downLeftColorCode arrive, the mask is 0xfffffffa, so the defaults branch runs.
        return if (mask0 == 0xffffffc0.toInt()) {
            // These assertions cannot fail here, because each cleared bit means that variable was
            // given a non-null value.
            CommunityHomeGradationColor(
                upLeftColorCode = upLeftColorCode!!,
                upRightColorCode = upRightColorCode!!,
                downLeftColorCode = downLeftColorCode!!,
                downRightColorCode = downRightColorCode!!,
                menuTabLeftColorCode = menuTabLeftColorCode!!,
                menuTabRightColorCode = menuTabRightColorCode!!
            )
        } else {
            // Finds the synthetic constructor by its parameters: the six Strings, an int mask and
            // the DefaultConstructorMarker.
            val localConstructor = constructorRef ?: CommunityHomeGradationColor::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Any field whose bit is still set was passed as null and is replaced by its default.
            // The trailing null fills the marker slot.
            localConstructor.newInstance(upLeftColorCode, upRightColorCode, downLeftColorCode, downRightColorCode, menuTabLeftColorCode, menuTabRightColorCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommunityHomeGradationColor?) {
        // A null value is rejected here. Callers that need null output must wrap the adapter in
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("upLeftColorCode")
        stringAdapter.toJson(writer, value.upLeftColorCode)
        writer.name("upRightColorCode")
        stringAdapter.toJson(writer, value.upRightColorCode)
        writer.name("downLeftColorCode")
        stringAdapter.toJson(writer, value.downLeftColorCode)
        writer.name("downRightColorCode")
        stringAdapter.toJson(writer, value.downRightColorCode)
        writer.name("menuTabLeftColorCode")
        stringAdapter.toJson(writer, value.menuTabLeftColorCode)
        writer.name("menuTabRightColorCode")
        stringAdapter.toJson(writer, value.menuTabRightColorCode)
        writer.endObject()
    }

    /**
     * The capacity of 49 is only a sizing hint for the builder and does not limit the fixed text.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter").append("(").append("CommunityHomeGradationColor").append(')')
    }
}
