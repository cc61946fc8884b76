/*
 * Turns JSON objects into ProductMedia values and back with Moshi, matching six keys through one
 * Options table and handing each value to a per-type adapter. fromJson gathers fields into locals
 * and records in a bitmask which of imageCount, videoCount and firstPublishedAt arrived. It then
 * calls either the primary constructor or a reflective constructor that applies Kotlin defaults
 * for absent fields. toJson writes all six keys in a fixed order.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductMedia>() {
    /**
     * The index of each name here is what selectName returns and what fromJson's branches match
     * on, so reordering these names changes which branch a key reaches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "imageCount",
        "videoCount", "updateStatus", "firstPublishedAt", "lastMediaPublishedAt")

    /**
     * One Int adapter serves count, imageCount and videoCount alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, setOf(),
        "count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
        "updateStatus")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
        setOf(), "firstPublishedAt")

    /**
     * The boxed Long type lets a JSON null become a null lastMediaPublishedAt instead of failing
     * like the primitive longAdapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf(), "lastMediaPublishedAt")

    /**
     * Caches the defaults constructor after its first reflective lookup; volatile so other threads
     * see the stored reference, and concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<ProductMedia>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ProductMedia").append(')') }

    override fun fromJson(reader: JsonReader): ProductMedia {
        var count: Int? = null
        // These zeros are placeholders: when a key is absent, its mask bit stays set and the
        // defaults constructor ignores the value passed.
        var imageCount: Int? = 0
        var videoCount: Int? = 0
        var updateStatus: String? = null
        var firstPublishedAt: Long? = 0
        var lastMediaPublishedAt: Long? = null
        // Starts with all bits set; each defaulted field clears its own bit when read, so a bit
        // still set means that field was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count",
                            "count", reader)
                    }
                }
                1 -> {
                    imageCount = intAdapter.fromJson(reader)
                    if (imageCount == null) {
                        throw Util.unexpectedNull("imageCount",
                            "imageCount", reader)
                    }

                    mask = mask and 2.inv()
                }
                2 -> {
                    videoCount = intAdapter.fromJson(reader)
                    if (videoCount == null) {
                        throw Util.unexpectedNull("videoCount",
                            "videoCount", reader)
                    }

                    mask = mask and 4.inv()
                }
                3 -> {
                    updateStatus = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    firstPublishedAt = longAdapter.fromJson(reader)
                    if (firstPublishedAt == null) {
                        throw Util.unexpectedNull("firstPublishedAt",
                            "firstPublishedAt", reader)
                    }

                    mask = mask and 16.inv()
                }
                5 -> {
                    lastMediaPublishedAt = nullableLongAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Every property with a default value was present in the JSON
        if (mask == -23) {
            // Clearing bits 2, 4 and 16 from -1 gives -1 - 22 = -23. count has no mask bit, so its
            // absence must be checked separately.
            if (count == null) {
                throw Util.missingProperty("count", "count", reader)
            }
            return ProductMedia(
                count = count,
                imageCount = imageCount!!,
                videoCount = videoCount!!,
                updateStatus = updateStatus,
                firstPublishedAt = firstPublishedAt!!,
                lastMediaPublishedAt = lastMediaPublishedAt
            )
        } else {
            // Example: JSON with only count and imageCount leaves mask at -3, so bits 4 and 16
            // make the constructor use defaults for videoCount and firstPublishedAt.
            val localConstructor: Constructor<ProductMedia>? = this.constructorRef
            // The parameter list must match Kotlin's synthetic defaults constructor: the six
            // property types, then an Int mask and a DefaultConstructorMarker.
            val constructor = localConstructor
                    ?: ProductMedia::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                Long::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // count is still required on this path; the trailing null fills the marker slot.
            return constructor.newInstance(
                count ?: throw Util.missingProperty("count", "count", reader),
                imageCount,
                videoCount,
                updateStatus,
                firstPublishedAt,
                lastMediaPublishedAt,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductMedia?) {
        // A null ProductMedia is rejected; callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order; how null values appear depends on the writer's
        // settings.
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("imageCount")
        intAdapter.toJson(writer, value_.imageCount)
        writer.name("videoCount")
        intAdapter.toJson(writer, value_.videoCount)
        writer.name("updateStatus")
        nullableStringAdapter.toJson(writer, value_.updateStatus)
        writer.name("firstPublishedAt")
        longAdapter.toJson(writer, value_.firstPublishedAt)
        writer.name("lastMediaPublishedAt")
        nullableLongAdapter.toJson(writer, value_.lastMediaPublishedAt)
        writer.endObject()
    }
}
