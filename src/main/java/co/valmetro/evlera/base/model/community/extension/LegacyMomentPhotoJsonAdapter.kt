/*
 * Converts LegacyMomentPhoto to and from a JSON object with the keys width, height, photoId and
 * url. The two ints go through a non-null Int adapter, and the two strings share a nullable String
 * adapter. fromJson clears one mask bit per key it reads. It uses the primary constructor only
 * when all four keys were seen, and otherwise the reflective defaults constructor, cached in
 * constructorRef. toJson writes the four keys in declaration order.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class LegacyMomentPhotoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyMomentPhoto>() {
    /**
     * The indexes 0 to 3 that selectName returns follow this order and must match the when
     * branches below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("width", "height", "photoId", "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    /**
     * This single adapter serves both photoId and url. Unlike intAdapter, it returns null for a
     * JSON null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "photoId")

    @Volatile
    private var constructorRef: Constructor<LegacyMomentPhoto>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LegacyMomentPhoto").append(')')
    }

    override fun fromJson(reader: JsonReader): LegacyMomentPhoto {
        // These are placeholders. Whether a key was read is tracked only by mask0.
        var width: Int? = 0
        var height: Int? = 0
        var photoId: String? = null
        var url: String? = null
        // All bits start set. Bits 0 to 3 are cleared as width, height, photoId and url are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for width or height throws rather than falling back to 0.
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
                    // An explicit JSON null still clears bit 2, so null is passed on as a read
                    // value rather than as a default. Here the default is also null, so the result
                    // is the same.
                    photoId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with bits 0 to 3 cleared, meaning all four keys were read. For example,
        // {"width":4,"height":3} gives mask0 = 0xfffffffc. Bits 2 and 3 stay set, so photoId and
        // url fall back to their null defaults through the reflective constructor.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters are present
            return LegacyMomentPhoto(
                    width!!,
                    height!!,
                    photoId,
                    url
            )
        } else {
            // The cached constructor is read once into a local. If it is missing, it is looked up
            // and stored, and a concurrent lookup only repeats the work.
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<LegacyMomentPhoto> = when (localConstructorRef) {
                null -> {
                    val constructor = LegacyMomentPhoto::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = constructor
                    constructor
                }
                else -> localConstructorRef
            }
            // The constructor uses mask0 to decide which arguments to default, and the trailing
            // null fills the DefaultConstructorMarker parameter.
            return constructor.newInstance(
                    width,
                    height,
                    photoId,
                    url,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LegacyMomentPhoto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is fixed and does not depend on the order the keys had in any JSON
        // that was read.
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("photoId")
        nullableStringAdapter.toJson(writer, value_.photoId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
