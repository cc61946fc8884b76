/*
 * Converts Image to and from JSON with Moshi, reading fields by name into locals and tracking in a
 * bit mask which ones appeared. When all six were present, it calls the primary constructor
 * directly. Otherwise it reflectively calls Kotlin's synthetic defaults constructor with the mask,
 * so absent fields take their declared defaults. Writing emits all six fields in a fixed order.
 */
package co.valmetro.evlera.base.model.popup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
    /**
     * The position of each name here is the index selectName returns and fromJson matches in its
     * branches, so reordering names requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "width", "height",
            "buttonTextColor", "buttonColor", "buttonText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "imageUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "width")

    /**
     * The constructor is looked up on the first partial object and then cached; volatile makes the
     * stored reference visible across threads, though two threads may both perform the lookup
     * once.
     */
    @Volatile
    private var constructorRef: Constructor<Image>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Image").append(')')
    }

    override fun fromJson(reader: JsonReader): Image {
        var imageUrl: String? = null
        var width: Int? = 0
        var height: Int? = 0
        var buttonTextColor: String? = null
        var buttonColor: String? = null
        var buttonText: String? = null
        // Every bit starts set; bit i is cleared when field i is read, and a bit still set tells
        // the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                            "imageUrl", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for width throws rather than falling back to 0; only a missing
                    // key gets the default.
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    buttonTextColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buttonTextColor", "buttonTextColor", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    buttonColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buttonColor", "buttonColor", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText",
                            "buttonText", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means the low six bits are all cleared, so every field was read. For example,
        // JSON with only imageUrl and width gives -1 & ~1 & ~2 = 0xfffffffc, which takes the
        // reflective path.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Image(
                    imageUrl!!,
                    width!!,
                    height!!,
                    buttonTextColor!!,
                    buttonColor!!,
                    buttonText!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The parameters are the six properties, then an int mask, then the marker type,
                // matching the synthetic constructor Kotlin generates for default values.
                constructorRef = Image::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // Unread locals are passed as null or 0 but ignored because their mask bits are still
            // set; the trailing null fills the marker parameter.
            return constructorRef.newInstance(
                    imageUrl,
                    width,
                    height,
                    buttonTextColor,
                    buttonColor,
                    buttonText,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Image?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Fields are written even when they equal their defaults, so the output always carries all
        // six keys.
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("buttonTextColor")
        stringAdapter.toJson(writer, value_.buttonTextColor)
        writer.name("buttonColor")
        stringAdapter.toJson(writer, value_.buttonColor)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.endObject()
    }
}
