/*
 * Converts MediaCategoryData to and from JSON objects with Moshi, handing each of the seven keys
 * to a per-type adapter built once in the constructor. fromJson matches each key against the
 * options table by index and keeps the values in locals. It also records in a bit mask which
 * parameters that have defaults were read. It then calls the primary constructor when all of them
 * appeared, or otherwise a defaults constructor found by reflection, passing it that mask. toJson
 * writes all seven keys in a fixed order, and the reflective constructor is cached in a volatile
 * field shared across calls.
 */
package co.valmetro.evlera.base.model.community.community.media

import co.valmetro.evlera.base.model.community.extension.CategoryType
import co.valmetro.evlera.base.model.noti.ValueMap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [MediaCategoryData]
 */
class MediaCategoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<MediaCategoryData>() {
    /**
     * Filled by the first fromJson call that needs defaults; volatile makes the stored constructor
     * visible to other threads, and two concurrent first calls only repeat the lookup and store
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MediaCategoryData>? = null

    /**
     * The position of each name here is the index selectName returns, so this order must stay in
     * step with branches 0 to 6 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author", "use", "mediaHomeOrderNo", "titles", "type", "initialPublishedAt", "internalTitle"
    )

    private val mediaCategoryAuthorAdapter: JsonAdapter<MediaCategoryAuthor> =
        moshi.adapter(MediaCategoryAuthor::class.java, emptySet(), "author")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "use")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "mediaHomeOrderNo")

    private val valueMapAdapter: JsonAdapter<ValueMap> =
        moshi.adapter(ValueMap::class.java, emptySet(), "titles")

    private val categoryTypeAdapter: JsonAdapter<CategoryType> =
        moshi.adapter(CategoryType::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "initialPublishedAt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "internalTitle")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MediaCategoryData").append(')')
    }

    /**
     * A repeated key overwrites the earlier value, and a JSON null for any known key throws
     * through unexpectedNull, while an absent key leaves its local at the initial value set here.
     */
    override fun fromJson(reader: JsonReader): MediaCategoryData {
        var author: MediaCategoryAuthor? = null
        var use: Boolean = false
        var mediaHomeOrderNo: Int = 0
        var titles: ValueMap? = null
        var type: CategoryType? = null
        var initialPublishedAt: Long = 0L
        var internalTitle: String? = null
        // Bit set of the defaulted constructor parameters that were read from the JSON (cleared bit = present)
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> author = mediaCategoryAuthorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
                1 -> {
                    use = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("use", "use", reader)
                    // Clears bit 1 for use; bits count parameter positions from 0 (author is 0),
                    // so each cleared bit number equals the position of the parameter that was
                    // read.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mediaHomeOrderNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaHomeOrderNo", "mediaHomeOrderNo", reader)
                    // Bit 2 is mediaHomeOrderNo; titles at position 3 has no bit, so it is never
                    // defaulted and must be present.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> titles = valueMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titles", "titles", reader)
                4 -> {
                    type = categoryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Bit 4 is type, cleared only after a non-null value was read.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    initialPublishedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initialPublishedAt", "initialPublishedAt", reader)
                    // Bit 5 is initialPublishedAt, the last defaulted parameter; internalTitle at
                    // position 6 has no bit.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> internalTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("internalTitle", "internalTitle", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value discards the whole subtree, including nested objects and
                    // arrays, so unknown keys never reach an adapter.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 1, 2, 4 and 5 cleared is -1 - (2 + 4 + 16 + 32) = -55, so this holds only
        // when use, mediaHomeOrderNo, type and initialPublishedAt were all read; because type's
        // bit is cleared only after a non-null read, the cast of type below cannot fail here.
        if (mask0 == -55) {
            // All defaulted parameters were present, so the primary constructor can be used
            return MediaCategoryData(
                author = author ?: throw Util.missingProperty("author", "author", reader),
                use = use,
                mediaHomeOrderNo = mediaHomeOrderNo,
                titles = titles ?: throw Util.missingProperty("titles", "titles", reader),
                type = type as CategoryType,
                initialPublishedAt = initialPublishedAt,
	            internalTitle = internalTitle ?: throw Util.missingProperty("internalTitle", "internalTitle", reader),
            )
        }

        // Some defaulted parameters are missing: use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<MediaCategoryData> = this.constructorRef
            ?: MediaCategoryData::class.java.getDeclaredConstructor(
                MediaCategoryAuthor::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                ValueMap::class.java,
                CategoryType::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with their declared
        // defaults, so type may be passed as null when absent, and the trailing null fills the
        // marker parameter; author, titles and internalTitle have no bit and throw missingProperty
        // when absent.
        return localConstructor.newInstance(
            author ?: throw Util.missingProperty("author", "author", reader),
            use,
            mediaHomeOrderNo,
            titles ?: throw Util.missingProperty("titles", "titles", reader),
            type,
            initialPublishedAt,
            internalTitle ?: throw Util.missingProperty("internalTitle", "internalTitle", reader),
            mask0,
            null
        )
    }

    /**
     * A null value is rejected, so nullable use needs nullSafe() on this adapter; keys are written
     * in the same order as the options table, each through the adapter that fromJson uses for that
     * key.
     */
    override fun toJson(writer: JsonWriter, value_: MediaCategoryData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author")
        mediaCategoryAuthorAdapter.toJson(writer, value_.author)
        writer.name("use")
        booleanAdapter.toJson(writer, value_.use)
        writer.name("mediaHomeOrderNo")
        intAdapter.toJson(writer, value_.mediaHomeOrderNo)
        writer.name("titles")
        valueMapAdapter.toJson(writer, value_.titles)
        writer.name("type")
        categoryTypeAdapter.toJson(writer, value_.type)
        writer.name("initialPublishedAt")
        longAdapter.toJson(writer, value_.initialPublishedAt)
	    writer.name("internalTitle")
	    stringAdapter.toJson(writer, value_.internalTitle)
        writer.endObject()
    }
}
