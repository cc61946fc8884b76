/*
 * Converts FanLetterPhoto to and from a JSON object with the keys width, height and url. Each
 * value goes through an Int or String adapter obtained from the Moshi instance passed in. fromJson
 * records in a bit mask which keys it actually read. It then calls the primary constructor when
 * all three were present, or otherwise the Kotlin defaults constructor, which is looked up by
 * reflection once and then cached, so missing keys are filled in by that constructor. toJson
 * always writes all three keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class FanLetterPhotoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FanLetterPhoto>() {
    /**
     * selectName returns the index of the matched name in this list (0 width, 1 height, 2 url),
     * and the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("width", "height", "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * The defaults constructor is cached here after the first lookup. Being volatile, a reference
     * stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<FanLetterPhoto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FanLetterPhoto").append(')')
    }

    override fun fromJson(reader: JsonReader): FanLetterPhoto {
        // These starting values are only placeholders. The mask, not these locals, decides whether
        // a key counts as read.
        var width: Int? = 0
        var height: Int? = 0
        var url: String? = null
        // Every bit starts set. Reading key i clears bit i, so any bit still set at the end marks
        // a parameter the constructor should default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this non-null field throws instead of being stored. The same
                    // applies to height and url.
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                            "height", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read. For
        // example, {"width":10,"url":"u"} leaves mask0 = 0xfffffffa with bit 1 still set, so the
        // else branch runs and height is defaulted.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters are present
            return FanLetterPhoto(
                    width!!,
                    height!!,
                    url!!
            )
        } else {
            // The field is copied into a local so that it is read only once. If two threads race,
            // both look up the same constructor and one store wins.
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<FanLetterPhoto> = when (localConstructorRef) {
                null -> {
                    val constructor = FanLetterPhoto::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = constructor
                    constructor
                }
                else -> localConstructorRef
            }
            // mask0 tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the DefaultConstructorMarker slot.
            return constructor.newInstance(
                    width,
                    height,
                    url,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FanLetterPhoto?) {
        // This adapter rejects null values. Callers that need nulls must wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
