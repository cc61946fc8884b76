/*
 * Converts DmPushConfigResponse to and from a JSON object with one key, dmPushConfigInfoList,
 * whose array goes through a List adapter that Moshi builds for DmPushConfig elements. Unknown
 * keys are skipped. If the key is missing, the object is built through the defaults constructor,
 * so the list defaults to empty. toJson always writes the key.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DmPushConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmPushConfigResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("dmPushConfigInfoList")

    /**
     * Built with Types.newParameterizedType so that Moshi sees the DmPushConfig element type
     * rather than a raw List.
     */
    private val listOfDmPushConfigAdapter: JsonAdapter<List<DmPushConfig>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DmPushConfig::class.java), emptySet(),
            "dmPushConfigInfoList")

    @Volatile
    private var constructorRef: Constructor<DmPushConfigResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DmPushConfigResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DmPushConfigResponse {
        var dmPushConfigInfoList: List<DmPushConfig>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of giving an empty list.
                    dmPushConfigInfoList = listOfDmPushConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dmPushConfigInfoList", "dmPushConfigInfoList", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, which means the list key was read.
        if (mask0 == -2) {
            return DmPushConfigResponse(
                dmPushConfigInfoList = dmPushConfigInfoList!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DmPushConfigResponse> = this.constructorRef ?:
            DmPushConfigResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
            // A mask of -1 leaves bit 0 set, so the constructor substitutes listOf() for the null
            // list argument.
            return localConstructor.newInstance(
                dmPushConfigInfoList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DmPushConfigResponse?) {
        // A null value throws here; the adapter must be wrapped with nullSafe() to write JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dmPushConfigInfoList")
        listOfDmPushConfigAdapter.toJson(writer, value.dmPushConfigInfoList)
        writer.endObject()
    }
}
