/*
 * Converts MediaLightStick to and from JSON objects with "colors" and "imageUrls" keys, both
 * string lists handled by one shared list adapter. fromJson records which keys appeared in a bit
 * mask. When both appeared, it calls the primary constructor directly. Otherwise it calls the
 * Kotlin default-argument constructor through reflection, passing the mask. toJson always writes
 * both keys in that fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaLightStickJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaLightStick>() {

    /**
     * selectName maps "colors" to 0, "imageUrls" to 1, and any other key to -1.
     */
    private val options = JsonReader.Options.of("colors", "imageUrls")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "colors")

    /**
     * Looked up once and reused. Volatile makes the cached value visible across threads, and a
     * race only repeats the lookup.
     */
    @Volatile private var constructorRef: Constructor<MediaLightStick>? = null

    override fun toString() = "GeneratedJsonAdapter(MediaLightStick)"

    override fun fromJson(reader: JsonReader): MediaLightStick {
        var colors: List<String>? = null
        var imageUrls: List<String>? = null
        // Each field read clears its bit; the rest are filled with defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here throws instead of falling back to a default.
                    colors = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors", "colors", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    imageUrls = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrls", "imageUrls", reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    // Unknown keys and their values are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All fields were present
        if (mask == 0xfffffffc.toInt()) {
            // The mask starts as -1, so all bits are set. Reading both keys clears bits 0 and 1,
            // which gives 0xfffffffc. Both locals were then assigned, so the casts hold.
            return MediaLightStick(colors as List<String>, imageUrls as List<String>)
        }

        // Example: only "colors" present leaves mask 0xfffffffe. Bit 1 is still set, so imageUrls
        // takes its default.
        val localRef = constructorRef ?: MediaLightStick::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The final null fills the marker parameter of the synthetic constructor.
        return localRef.newInstance(
            colors,
            imageUrls,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MediaLightStick?) {
        if (value_ == null) {
            // A null top-level value is rejected here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("colors")
        listOfStringAdapter.toJson(writer, value_.colors)
        writer.name("imageUrls")
        listOfStringAdapter.toJson(writer, value_.imageUrls)
        writer.endObject()
    }
}
