/*
 * Converts DmPushConfig to and from a JSON object with the keys wdmId, officialName and
 * pushEnabled, handing each value to an adapter taken from the Moshi instance. fromJson records in
 * a bit mask which keys it has read. When all three were read, it calls the constructor directly.
 * Otherwise it uses reflection to call the constructor that fills unread parameters with their
 * declared defaults. toJson always writes all three keys in the same fixed order.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DmPushConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmPushConfig>() {

    /**
     * The order of the keys here sets the indices that selectName returns: 0 for wdmId, 1 for
     * officialName and 2 for pushEnabled.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wdmId",
        "officialName",
        "pushEnabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "wdmId")

    private val valueMapAdapter: JsonAdapter<ValueMap> = moshi.adapter(ValueMap::class.java,
        emptySet(), "officialName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "pushEnabled")

    /**
     * Holds the defaults constructor, which is looked up on the first object that is missing a key
     * and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<DmPushConfig>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DmPushConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): DmPushConfig {
        var wdmId: String? = null
        var officialName: ValueMap? = null
        var pushEnabled: Boolean? = false
        // Each bit that is still set marks a parameter that has not been read yet; -1 starts with
        // every bit set.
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
                    // A key that is present with a JSON null throws here, rather than falling back
                    // to the default.
                    wdmId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wdmId", "wdmId",
                        reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    officialName = valueMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officialName", "officialName", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    pushEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pushEnabled", "pushEnabled", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, so all three keys were read. For example, if only
        // wdmId is present, the mask is left at -2 and the other branch runs.
        if (mask0 == -8) {
            return DmPushConfig(
                wdmId = wdmId!!,
                officialName = officialName!!,
                pushEnabled = pushEnabled!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DmPushConfig> = this.constructorRef ?:
            DmPushConfig::class.java.getDeclaredConstructor(String::class.java,
                ValueMap::class.java,
                Boolean::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with their defaults. With
            // -2, officialName becomes ValueMap() and pushEnabled becomes false; the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                wdmId,
                officialName,
                pushEnabled,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DmPushConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wdmId")
        stringAdapter.toJson(writer, value.wdmId)
        writer.name("officialName")
        valueMapAdapter.toJson(writer, value.officialName)
        writer.name("pushEnabled")
        booleanAdapter.toJson(writer, value.pushEnabled)
        writer.endObject()
    }
}
