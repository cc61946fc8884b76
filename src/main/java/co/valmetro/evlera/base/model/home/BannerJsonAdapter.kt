/*
 * Converts Banner objects to and from JSON objects keyed by the five property names. fromJson
 * reads the fields in any order, skips unknown names and rejects explicit nulls. It also records
 * in a bitmask which fields appeared. When all five appeared it calls the constructor directly;
 * otherwise it calls Banner's defaults constructor by reflection so missing fields take their
 * declared defaults. toJson writes all five fields in declaration order.
 */
package co.valmetro.evlera.base.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

/**
 * JsonAdapter для {@link Banner}.
 */
@Suppress("unused", "UNCHECKED_CAST", "ClassName")
class BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Banner>() {

    /**
     * Positions in this list match the when branches in fromJson, with 0 for recommendSlotBannerId
     * through 4 for subtitle, so reordering it would send values to the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("recommendSlotBannerId", "landingUrl", "imageUrl", "title",
            "subtitle")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
			"recommendSlotBannerId")

    /**
     * One String adapter serves all four text fields, landingUrl, imageUrl, title and subtitle.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"landingUrl")

    @Volatile
    private var constructorRef: Constructor<Banner>? = null

    /**
     * The capacity 28 is the exact length of the label built below (21 + 6 + 1 characters), so the
     * builder never needs to grow.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Banner").append(')')
    }

    override fun fromJson(reader: JsonReader): Banner {
        // Starts at the placeholder 0L rather than null because the defaults constructor takes a
        // primitive long, which cannot receive null; when the key is absent the mask makes the
        // constructor use the declared default instead.
        var recommendSlotBannerId: Long? = 0L
        var landingUrl: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        // All bits start set, and each field read clears its own bit (1, 2, 4, 8, 16), so a bit
        // still set marks a field missing from the JSON.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored, so extra
                    // JSON properties do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    recommendSlotBannerId = longAdapter.fromJson(reader)
                    // A key that is present with a null value is an error; only a key that is
                    // absent falls back to the default.
                    if (recommendSlotBannerId == null) {
                        throw Util.unexpectedNull("recommendSlotBannerId", "recommendSlotBannerId", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    landingUrl = stringAdapter.fromJson(reader)
                    if (landingUrl == null) {
                        throw Util.unexpectedNull("landingUrl", "landingUrl", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    subtitle = stringAdapter.fromJson(reader)
                    if (subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    }
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every field was present.
        if (mask == -32) {
            // All parameters with defaults are set, invoke the constructor directly
            return Banner(
                recommendSlotBannerId = recommendSlotBannerId!!,
                landingUrl = landingUrl as String,
                imageUrl = imageUrl as String,
                title = title as String,
                subtitle = subtitle as String
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor = this.constructorRef ?:
            Banner::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
        }
        // Mask bits still set tell the constructor which arguments to replace with defaults. For
        // example, JSON with only landingUrl and title gives -1 and ~2 and ~8 = -11, so the id,
        // imageUrl and subtitle take their defaults. The trailing null fills the marker parameter.
        return localConstructor.newInstance(recommendSlotBannerId, landingUrl, imageUrl, title,
            subtitle, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Banner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including ones still holding their defaults, so the output
        // always has all five keys.
        writer.beginObject()
        writer.name("recommendSlotBannerId")
        longAdapter.toJson(writer, value_.recommendSlotBannerId)
        writer.name("landingUrl")
        stringAdapter.toJson(writer, value_.landingUrl)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }
}
