/*
 * Converts ExtensionLegacyMoment to and from JSON objects with Moshi. fromJson matches each name
 * against options by index and hands each value to the adapter for its type. It also records in a
 * bitmask which properties were present. If all five were found, the primary constructor is called
 * directly. Otherwise Kotlin's defaults-aware constructor is looked up by reflection once, cached,
 * and fills in the missing properties with their declared defaults. toJson always writes all five
 * names in a fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ExtensionLegacyMomentJsonAdapter(moshi: Moshi) : JsonAdapter<ExtensionLegacyMoment>() {
    /**
     * Filled on first use. A race between threads only repeats the reflective lookup, and volatile
     * makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExtensionLegacyMoment>? = null
    /**
     * The index of each name here must match the branch numbers in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("photo", "backgroundImageUrl", "momentAsJson", "expireAt", "body")
    private val nullableLegacyMomentPhotoAdapter: JsonAdapter<LegacyMomentPhoto?> = moshi.adapter(LegacyMomentPhoto::class.java, emptySet(), "photo")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "backgroundImageUrl")
    /**
     * This adapter is kept separate from the nullable one because the property is non-null. A JSON
     * null for it makes fromJson throw unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "momentAsJson")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expireAt")
    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("ExtensionLegacyMoment").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExtensionLegacyMoment {
        var photo: LegacyMomentPhoto? = null
        var backgroundImageUrl: String? = null
        var momentAsJson: String? = null
        // If the key is absent, this 0L is passed but ignored, because its mask bit stays set and
        // the constructor applies the declared default.
        var expireAt: Long = 0L
        var body: String? = null
        // Each cleared bit marks a property read from the JSON; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    photo = nullableLegacyMomentPhotoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    backgroundImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    momentAsJson = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("momentAsJson", "momentAsJson", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    expireAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expireAt", "expireAt", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 equals ~0x1F, meaning all five low bits are cleared. For example, JSON with only
        // momentAsJson and expireAt leaves -1 & ~0x4 & ~0x8 = -13, so that input takes the
        // reflective path instead.
        if (mask0 == -32) {
            return ExtensionLegacyMoment(
                photo = photo,
                backgroundImageUrl = backgroundImageUrl,
                momentAsJson = momentAsJson as String,
                expireAt = expireAt,
                body = body
            )
        }
        // The parameters are the five properties followed by an int mask and a marker type.
        val localConstructor: Constructor<ExtensionLegacyMoment> = this.constructorRef
            ?: ExtensionLegacyMoment::class.java.getDeclaredConstructor(
                LegacyMomentPhoto::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 tells the constructor which arguments to replace with defaults; null fills the
        // marker slot.
        return localConstructor.newInstance(photo, backgroundImageUrl, momentAsJson, expireAt, body, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ExtensionLegacyMoment?) {
        if (value == null) {
            // A null top-level value is rejected instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo")
        // Nullable properties are still written by name, and their adapter decides how to emit a
        // null value.
        nullableLegacyMomentPhotoAdapter.toJson(writer, value.photo)
        writer.name("backgroundImageUrl")
        nullableStringAdapter.toJson(writer, value.backgroundImageUrl)
        writer.name("momentAsJson")
        stringAdapter.toJson(writer, value.momentAsJson)
        writer.name("expireAt")
        longAdapter.toJson(writer, value.expireAt)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.endObject()
    }
}
