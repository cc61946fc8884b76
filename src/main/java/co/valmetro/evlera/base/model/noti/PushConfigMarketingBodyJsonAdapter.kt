/*
 * Converts JSON objects to PushConfigMarketingBody and back, matching fields by their index in a
 * fixed name table. fromJson reads each known field through a delegate adapter, skips unknown
 * ones, and records in a bit mask which defaultable parameters it saw. If every such parameter
 * arrived, it calls the constructor directly. Otherwise it calls, through reflection, a
 * constructor that takes the mask and fills in defaults, and caches that handle. toJson always
 * writes both fields in a fixed order.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class PushConfigMarketingBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushConfigMarketingBody>() {
    /**
     * selectName returns 0 or 1 by position in this list, or -1 for any other name, so the order
     * here must match the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("marketingPushEnabled", "nightMarketingPushEnabled")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "marketingPushEnabled"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "nightMarketingPushEnabled"
    )

    @Volatile
    private var constructorRef: Constructor<PushConfigMarketingBody>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PushConfigMarketingBody").append(')')
    }

    override fun fromJson(reader: JsonReader): PushConfigMarketingBody {
        var marketingPushEnabled: Boolean? = null
        var nightMarketingPushEnabled: Boolean? = null
        // Bit 1 set means nightMarketingPushEnabled takes its default; starting at -1 sets every
        // bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    marketingPushEnabled =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("marketingPushEnabled", "marketingPushEnabled", reader)
                }
                1 -> {
                    nightMarketingPushEnabled = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept as given rather than replaced by the default.
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 1 cleared:
        // {"marketingPushEnabled":true,"nightMarketingPushEnabled":false} lands here, while
        // {"marketingPushEnabled":true} takes the reflective branch.
        if (mask == -3) {
            return PushConfigMarketingBody(
                marketingPushEnabled = marketingPushEnabled
                    ?: throw Util.missingProperty("marketingPushEnabled", "marketingPushEnabled", reader),
                nightMarketingPushEnabled = nightMarketingPushEnabled
            )
        } else {
            // The constructor is looked up once and cached; if two threads race here, they only
            // repeat the lookup.
            val constructorRef = this.constructorRef
                ?: PushConfigMarketingBody::class.java.getDeclaredConstructor(
                    Boolean::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            return constructorRef.newInstance(
                marketingPushEnabled
                    ?: throw Util.missingProperty("marketingPushEnabled", "marketingPushEnabled", reader),
                nightMarketingPushEnabled,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PushConfigMarketingBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketingPushEnabled")
        booleanAdapter.toJson(writer, value_.marketingPushEnabled)
        writer.name("nightMarketingPushEnabled")
        nullableBooleanAdapter.toJson(writer, value_.nightMarketingPushEnabled)
        writer.endObject()
    }
}
