/*
 * Converts PushConfigBody to and from a JSON object with Moshi, keyed by the three property names.
 * fromJson accepts fields in any order, skips unknown names and records in a bit mask which
 * optional flags were present. When both optional flags were present, it calls the primary
 * constructor directly. Otherwise it looks up the Kotlin defaults constructor by reflection and
 * caches it in constructorRef. toJson writes all three names every time, with JSON null for absent
 * optional flags.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PushConfigBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PushConfigBody>() {
    /**
     * Each name's index here is the value selectName returns in fromJson, so this order must match
     * the when branches.
     */
    private val options = JsonReader.Options.of("servicePushEnabled", "marketingPushEnabled",
        "nightMarketingPushEnabled")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
        "servicePushEnabled")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
        "marketingPushEnabled")

    @Volatile
    private var constructorRef: Constructor<PushConfigBody>? = null

    override fun fromJson(reader: JsonReader): PushConfigBody {
        var servicePushEnabled: Boolean? = null
        var marketingPushEnabled: Boolean? = null
        var nightMarketingPushEnabled: Boolean? = null
        reader.beginObject()
        // Bits cleared here mark defaulted parameters that were present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    servicePushEnabled = booleanAdapter.fromJson(reader)
                    // A JSON null for the required flag is rejected here, before the later
                    // missing-property check.
                    if (servicePushEnabled == null) {
                        throw Util.unexpectedNull("servicePushEnabled",
                            "servicePushEnabled", reader)
                    }
                }
                1 -> {
                    marketingPushEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt() 
                }
                2 -> {
                    nightMarketingPushEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt() 
                }
				-1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both optional bits cleared means no default value is needed, so the plain constructor is
        // used and reflection is avoided.
        if (mask == 0xfffffff9.toInt()) {
            if (servicePushEnabled == null) {
                throw Util.missingProperty("servicePushEnabled", "servicePushEnabled", reader)
            }
            return PushConfigBody(
                servicePushEnabled,
                marketingPushEnabled,
                nightMarketingPushEnabled
            )
        } else {
            // The defaults constructor takes the three values, then the mask (where a set bit
            // means use the declared default), then a trailing marker that is passed as null.
            val localConstructor: Constructor<PushConfigBody> = this.constructorRef ?:
            PushConfigBody::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            servicePushEnabled ?: throw Util.missingProperty("servicePushEnabled", "servicePushEnabled", reader)
            return localConstructor.newInstance(servicePushEnabled,
                marketingPushEnabled,
                nightMarketingPushEnabled,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PushConfigBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("servicePushEnabled")
        booleanAdapter.toJson(writer, value_.servicePushEnabled)
        writer.name("marketingPushEnabled")
        nullableBooleanAdapter.toJson(writer, value_.marketingPushEnabled)
        writer.name("nightMarketingPushEnabled")
        nullableBooleanAdapter.toJson(writer, value_.nightMarketingPushEnabled)
        writer.endObject()
    }

    /**
     * The capacity 36 only sizes the builder; the result reads
     * GeneratedJsonAdapter(PushConfigBody).
     */
    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("PushConfigBody").append(')').toString()
    }
}
