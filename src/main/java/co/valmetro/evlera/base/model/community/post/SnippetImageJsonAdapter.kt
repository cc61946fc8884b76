/*
 * Converts SnippetImage to and from a JSON object with url, width, height and thumbnalType fields.
 * fromJson reads each known name through a per-type adapter and records which properties arrived
 * as cleared bits in mask0. It builds the image directly when all four arrived, and otherwise uses
 * a cached reflective constructor that fills the missing ones with SnippetImage's defaults. toJson
 * writes all four fields in a fixed order, including a null thumbnail type.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SnippetImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SnippetImage>() {
    /**
     * Each name's index here is its case number in fromJson's when and the bit it clears in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "width",
        "height", "thumbnalType")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "url")


    /**
     * Shared by width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "width")


    private val nullableSnippetThumbnailTypeAdapter: JsonAdapter<SnippetThumbnailType?> =
        moshi.adapter(SnippetThumbnailType::class.java, emptySet(), "thumbnalType")

    @Volatile
    private var constructorRef: Constructor<SnippetImage>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SnippetImage").append(')')
    }

    override fun fromJson(reader: JsonReader): SnippetImage {
        var url: String? = null
        // This initial 0 never reaches the result on its own: a missing width leaves its mask bit
        // set, so the constructor applies the class default instead.
        var width: Int? = 0
        var height: Int? = 0
        var thumbnalType: SnippetThumbnailType? = null
        // A cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("url",
                        "url", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    width = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("width",
                        "width", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("height",
                        "height", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit JSON null is accepted and still clears bit 3, so it yields a
                    // null thumbnail type rather than the NORMAL default.
                    thumbnalType = nullableSnippetThumbnailTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 3 all cleared means every property arrived. Reading only url and height
        // instead gives 0xfffffffa, which takes the constructor path.
        if (mask0 == 0xfffffff0.toInt()) {
            return SnippetImage(
                url = url!!,
                width = width!!,
                height = height!!,
                thumbnalType = thumbnalType
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<SnippetImage> = this.constructorRef ?:
            SnippetImage::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                SnippetThumbnailType::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // With 0xfffffffa, bits 1 and 3 stay set, so width becomes 0 and thumbnalType becomes
            // NORMAL from SnippetImage's defaults; the final null fills the marker parameter.
            return localConstructor.newInstance(
                url,
                width,
                height,
                thumbnalType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SnippetImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("thumbnalType")
        nullableSnippetThumbnailTypeAdapter.toJson(writer, value.thumbnalType)
        writer.endObject()
    }
}
