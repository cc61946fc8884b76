/*
 * Converts MediaProduct objects to and from JSON objects through Moshi, using one delegate adapter
 * for each field type. fromJson matches each key by its index in options, reads the value with the
 * matching delegate, and clears one bit of a mask for each parameter that has a default. If every
 * defaulted field was present, it calls the primary constructor directly. Otherwise it calls the
 * synthetic defaults constructor through reflection, so absent fields take their Kotlin defaults.
 * toJson writes all fifteen keys in a fixed order.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class MediaProductJsonAdapter(moshi: Moshi) : JsonAdapter<MediaProduct>() {

    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("saleEndAtMs", "yearOfCreation", "productId", "displayName", "description", "saleStartAtMs", "saleStatus", "options", "additionalInfo", "genre", "mediaCount", "communityId", "productType", "verticalThumbnailUrl", "thumbnailUrl")

    /**
     * Both Long fields and communityId share this one adapter; the trailing name argument only
     * labels the field in Moshi's lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "saleEndAtMs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "yearOfCreation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    private val nullableProductNameAdapter: JsonAdapter<ProductName?> = moshi.adapter(ProductName::class.java, emptySet(), "displayName")

    private val nullableProductDescriptionAdapter: JsonAdapter<ProductDescription?> = moshi.adapter(ProductDescription::class.java, emptySet(), "description")

    private val nullableListOfProductOptionAdapter: JsonAdapter<List<ProductOption>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductOption::class.java), emptySet(), "options")

    private val nullableListOfProductAdditionalInfoAdapter: JsonAdapter<List<ProductAdditionalInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductAdditionalInfo::class.java), emptySet(), "additionalInfo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "mediaCount")

    /**
     * Filled on first use of the reflective path and reused after that; a race between threads
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaProduct>? = null

    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(").append("MediaProduct").append(')').toString()

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MediaProduct {
        // Primitive fields start at zero placeholders. On the reflective path an unread field's
        // mask bit stays set, so the constructor uses its default and ignores the placeholder.
        var saleEndAtMs: Long? = 0L
        var yearOfCreation: String? = null
        var productId: String? = null
        var displayName: ProductName? = null
        var description: ProductDescription? = null
        var saleStartAtMs: Long? = 0L
        var saleStatus: String? = null
        var options: List<ProductOption>? = null
        var additionalInfo: List<ProductAdditionalInfo>? = null
        var genre: String? = null
        var mediaCount: Int? = 0
        var communityId: Long? = 0L
        var productType: String? = null
        var verticalThumbnailUrl: String? = null
        var thumbnailUrl: String? = null
        reader.beginObject()
        // Each bit cleared in mask marks a defaulted parameter that was read from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a non-null field throws here, with the reader's
                    // path in the message; it is not treated as absent.
                    saleEndAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saleEndAtMs", "saleEndAtMs", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    yearOfCreation = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                // productId clears no bit, so bit 2 stays set and it is checked for absence
                // separately with missingProperty.
                2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                3 -> {
                    displayName = nullableProductNameAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    description = nullableProductDescriptionAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    saleStartAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saleStartAtMs", "saleStartAtMs", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    saleStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saleStatus", "saleStatus", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    options = nullableListOfProductOptionAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    additionalInfo = nullableListOfProductAdditionalInfoAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    genre = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    mediaCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaCount", "mediaCount", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    communityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityId", "communityId", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    productType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType", "productType", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    verticalThumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffff8004 is -1 with bits 0, 1 and 3 through 14 cleared, meaning every defaulted field
        // was read. If only genre is missing, the mask is 0xffff8204 and the reflective path below
        // runs.
        if (mask == 0xffff8004.toInt()) {
            // The !! operators cannot fail on this path, because the mask equality shows each of
            // those fields was assigned from a non-null read.
            return MediaProduct(
                    saleEndAtMs = saleEndAtMs!!,
                    yearOfCreation = yearOfCreation,
                    productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
                    displayName = displayName,
                    description = description,
                    saleStartAtMs = saleStartAtMs!!,
                    saleStatus = saleStatus!!,
                    options = options,
                    additionalInfo = additionalInfo,
                    genre = genre,
                    mediaCount = mediaCount!!,
                    communityId = communityId!!,
                    productType = productType!!,
                    verticalThumbnailUrl = verticalThumbnailUrl,
                    thumbnailUrl = thumbnailUrl
            )
        }
        // The parameter list is the fifteen fields in declaration order, then the Int mask and the
        // marker type that the Kotlin defaults constructor takes.
        val localConstructor: Constructor<MediaProduct> = this.constructorRef
                ?: MediaProduct::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, ProductName::class.java, ProductDescription::class.java, Long::class.javaPrimitiveType, String::class.java, List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
                saleEndAtMs,
                yearOfCreation,
                productId ?: throw Util.missingProperty("productId", "productId", reader),
                displayName,
                description,
                saleStartAtMs,
                saleStatus,
                options,
                additionalInfo,
                genre,
                mediaCount,
                communityId,
                productType,
                verticalThumbnailUrl,
                thumbnailUrl,
                mask,
                null
        )
    }

    /**
     * A null value is refused here; callers have to wrap the adapter with nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value_: MediaProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("saleEndAtMs")
        longAdapter.toJson(writer, value_.saleEndAtMs)
        writer.name("yearOfCreation")
        // Nullable fields are passed to the nullable adapters, so a null property is written as
        // JSON null, subject to the writer's null settings.
        nullableStringAdapter.toJson(writer, value_.yearOfCreation)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("displayName")
        nullableProductNameAdapter.toJson(writer, value_.displayName)
        writer.name("description")
        nullableProductDescriptionAdapter.toJson(writer, value_.description)
        writer.name("saleStartAtMs")
        longAdapter.toJson(writer, value_.saleStartAtMs)
        writer.name("saleStatus")
        stringAdapter.toJson(writer, value_.saleStatus)
        writer.name("options")
        nullableListOfProductOptionAdapter.toJson(writer, value_.options)
        writer.name("additionalInfo")
        nullableListOfProductAdditionalInfoAdapter.toJson(writer, value_.additionalInfo)
        writer.name("genre")
        nullableStringAdapter.toJson(writer, value_.genre)
        writer.name("mediaCount")
        intAdapter.toJson(writer, value_.mediaCount)
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("productType")
        stringAdapter.toJson(writer, value_.productType)
        writer.name("verticalThumbnailUrl")
        nullableStringAdapter.toJson(writer, value_.verticalThumbnailUrl)
        writer.name("thumbnailUrl")
        nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.endObject()
    }
}
