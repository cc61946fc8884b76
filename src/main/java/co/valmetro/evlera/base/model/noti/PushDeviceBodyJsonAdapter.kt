/*
 * Converts PushDeviceBody to and from a six-field JSON object using Moshi's streaming reader and
 * writer. fromJson accepts fields in any order and skips unknown names. It also keeps an int
 * bitmask of which of the two defaulted parameters, type and devicePushEnabled, it has read. When
 * both were seen it calls the constructor directly; otherwise it calls, through a cached
 * reflective handle, the constructor that takes that mask and supplies declared defaults for the
 * absent ones. toJson writes all six fields in a fixed order.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PushDeviceBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushDeviceBody>() {
    /**
     * The index order here sets the selectName results handled in fromJson, from 0 for
     * serviceLanguage to 5 for devicePushEnabled, so reordering this list means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceLanguage",
            "type",
            "deviceId",
            "deviceName",
            "deviceToken",
            "devicePushEnabled")

    /**
     * All five string fields share this one String adapter; the name argument only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "serviceLanguage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "devicePushEnabled")

    @Volatile
    private var constructorRef: Constructor<PushDeviceBody>? = null

    /**
     * The capacity 36 equals the built text's length: 21 for the prefix, 14 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PushDeviceBody").append(')')
    }

    override fun fromJson(reader: JsonReader): PushDeviceBody {
        var serviceLanguage: String? = null
        var type: String? = null
        var deviceId: String? = null
        var deviceName: String? = null
        var deviceToken: String? = null
        // A placeholder only: when the field is absent, its mask bit stays set and the constructor
        // substitutes the declared default for this false.
        var devicePushEnabled: Boolean? = false
        // Starts with every bit set; reading type clears bit 1 (0x2) and reading devicePushEnabled
        // clears bit 5 (0x20).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serviceLanguage = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while a missing field is caught
                    // after the loop by missingProperty.
                    if (serviceLanguage == null) {
                        throw unexpectedNull("serviceLanguage", "serviceLanguage",
                                reader)
                    }
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
                3 -> {
                    deviceName = stringAdapter.fromJson(reader)
                    if (deviceName == null) {
                        throw unexpectedNull("deviceName", "deviceName", reader)
                    }
                }
                4 -> {
                    deviceToken = stringAdapter.fromJson(reader)
                    if (deviceToken == null) {
                        throw unexpectedNull("deviceToken", "deviceToken", reader)
                    }
                }
                5 -> {
                    devicePushEnabled = booleanAdapter.fromJson(reader)
                    if (devicePushEnabled == null) {
                        throw unexpectedNull("devicePushEnabled", "devicePushEnabled",
                                reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffdd is every bit except 0x2 and 0x20, so it matches only when both defaulted
        // fields were read. For example, JSON with type but no devicePushEnabled leaves
        // 0xfffffffd, so the reflective path runs and devicePushEnabled takes its default.
        if (mask0 == 0xffffffdd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PushDeviceBody(
                serviceLanguage = serviceLanguage ?: throw missingProperty("serviceLanguage",
                        "serviceLanguage", reader),
                type = type as String,
                deviceId = deviceId ?: throw missingProperty("deviceId", "deviceId", reader),
                deviceName = deviceName ?: throw missingProperty("deviceName", "deviceName",
                        reader),
                deviceToken = deviceToken ?: throw missingProperty("deviceToken", "deviceToken",
                        reader),
                devicePushEnabled = devicePushEnabled as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PushDeviceBody>? = constructorRef
                    ?: PushDeviceBody::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.java, Int::class.java, DefaultConstructorMarker::class.java)
                    .also { constructorRef = it }
            // Required strings still throw missingProperty if absent. type may be passed as null
            // because its set mask bit makes the constructor use the default instead, and the
            // final null fills the marker parameter.
            return localConstructor!!.newInstance(
            serviceLanguage
                    ?: throw missingProperty("serviceLanguage", "serviceLanguage", reader),
            type,
            deviceId ?: throw missingProperty("deviceId", "deviceId", reader),
            deviceName ?: throw missingProperty("deviceName", "deviceName", reader),
            deviceToken ?: throw missingProperty("deviceToken", "deviceToken", reader),
            devicePushEnabled,
            mask0,
            null
        )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PushDeviceBody?) {
        // Null is refused rather than written as JSON null; callers who need that must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceLanguage")
        stringAdapter.toJson(writer, value_.serviceLanguage)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value_.deviceToken)
        writer.name("devicePushEnabled")
        booleanAdapter.toJson(writer, value_.devicePushEnabled)
        writer.endObject()
    }
}
