/*
 * Converts ProductHorizontalItem to and from a JSON object with Moshi, handing each value to a
 * delegate adapter built once in the constructor. fromJson walks the object's keys, matches each
 * against the options table, stores the decoded value in a local, and clears that key's bit in an
 * int mask. After the object ends, the mask decides the path. If every key was seen, the item is
 * built directly. Otherwise the Kotlin defaults constructor is found by reflection, cached in
 * constructorRef, and given the mask. toJson writes all thirteen keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class ProductHorizontalItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProductHorizontalItem>() {

    /**
     * The position of each name here is the index selectName returns and also the bit it clears in
     * mask (index n clears bit 1 shl n). Reordering or inserting a name must therefore be matched
     * in the when branches and in the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currencyCode",
        "icons",
        "isDiscountDisplay",
        "discount",
        "isPreOrder",
        "name",
        "originalPrice",
        "saleDetailDeepLink",
        "saleDetailWebLink",
        "saleId",
        "salePrice",
        "status",
        "thumbnailImageUrl"
    )
    /**
     * This one adapter is shared by all six string fields: currencyCode, name, saleDetailDeepLink,
     * saleDetailWebLink, status and thumbnailImageUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currencyCode")
    /**
     * The type is built with Types as MutableList<ProductIcon> so Moshi supplies a collection
     * adapter whose elements are read by the ProductIcon adapter. Its nullable result type lets
     * "icons": null through without an error.
     */
    private val nullableListOfProductIconAdapter: JsonAdapter<List<ProductIcon>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ProductIcon::class.java), emptySet(), "icons")
    /**
     * Shared by isDiscountDisplay and isPreOrder, just as doubleAdapter below serves both prices.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isDiscountDisplay")
    private val nullableDiscountAdapter: JsonAdapter<Discount?> = moshi.adapter(Discount::class.java, emptySet(), "discount")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "originalPrice")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "saleId")

    @Volatile
    private var constructorRef: Constructor<ProductHorizontalItem>? = null

    @Throws(IOException::class)
    @Suppress("UniqueKeysInWhen", "ComplexMethod")
    override fun fromJson(reader: JsonReader): ProductHorizontalItem {
        // Starts with all 32 bits set. Reading key n clears bit n, so any low bit still set after
        // the loop marks a key that was absent from the JSON.
        var mask = -1
        var currencyCode: String? = null
        var icons: List<ProductIcon>? = null
        // Primitive-typed locals start at false, 0.0 or 0L rather than null, so the reflective
        // call can unbox them even when the key is absent. In that case the bit stays set, and the
        // defaults constructor uses the declared default instead of this value.
        var isDiscountDisplay: Boolean? = false
        var discount: Discount? = null
        var isPreOrder: Boolean? = false
        var name: String? = null
        var originalPrice: Double? = 0.0
        var saleDetailDeepLink: String? = null
        var saleDetailWebLink: String? = null
        var saleId: Long? = 0L
        var salePrice: Double? = 0.0
        var status: String? = null
        var thumbnailImageUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for any name not listed
            // there.
            when (reader.selectName(options)) {
                0 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                    // A JSON null for a non-null property is rejected here with the exception
                    // Util.unexpectedNull builds from the property name and the reader's path. It
                    // is never stored.
                    if (currencyCode == null) {
                        throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // Explicit null is accepted, and the bit is still cleared. An "icons": null in
                    // the JSON therefore yields null rather than whatever default an absent key
                    // would give.
                    icons = nullableListOfProductIconAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    isDiscountDisplay = booleanAdapter.fromJson(reader)
                    if (isDiscountDisplay == null) {
                        throw Util.unexpectedNull("isDiscountDisplay", "isDiscountDisplay", reader)
                    }
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // Same as icons: a present null clears bit 0x8 and overrides the default.
                    discount = nullableDiscountAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    isPreOrder = booleanAdapter.fromJson(reader)
                    if (isPreOrder == null) {
                        throw Util.unexpectedNull("isPreOrder", "isPreOrder", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    originalPrice = doubleAdapter.fromJson(reader)
                    if (originalPrice == null) {
                        throw Util.unexpectedNull("originalPrice", "originalPrice", reader)
                    }
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    saleDetailDeepLink = stringAdapter.fromJson(reader)
                    if (saleDetailDeepLink == null) {
                        throw Util.unexpectedNull("saleDetailDeepLink", "saleDetailDeepLink", reader)
                    }
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    saleDetailWebLink = stringAdapter.fromJson(reader)
                    if (saleDetailWebLink == null) {
                        throw Util.unexpectedNull("saleDetailWebLink", "saleDetailWebLink", reader)
                    }
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    saleId = longAdapter.fromJson(reader)
                    if (saleId == null) {
                        throw Util.unexpectedNull("saleId", "saleId", reader)
                    }
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    salePrice = doubleAdapter.fromJson(reader)
                    if (salePrice == null) {
                        throw Util.unexpectedNull("salePrice", "salePrice", reader)
                    }
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    thumbnailImageUrl = stringAdapter.fromJson(reader)
                    if (thumbnailImageUrl == null) {
                        throw Util.unexpectedNull("thumbnailImageUrl", "thumbnailImageUrl", reader)
                    }
                    mask = mask and 0x1000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops the value of an unknown key, including any nested object or array, so
                    // extra server fields do not fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffe000 has exactly the low 13 bits clear, meaning all 13 keys were read. For
        // example, if only "discount" is missing, bit 0x8 stays set and mask is 0xffffe008, so the
        // else branch runs.
        if (mask == 0xffffe000.toInt()) {
            // All parameters with defaults are provided, so invoke the constructor using
            // reflection-free code
            @Suppress("UNCHECKED_CAST")
            return ProductHorizontalItem(
                currencyCode = currencyCode as String,
                icons = icons,
                isDiscountDisplay = isDiscountDisplay!!,
                discount = discount,
                isPreOrder = isPreOrder!!,
                name = name as String,
                originalPrice = originalPrice!!,
                saleDetailDeepLink = saleDetailDeepLink as String,
                saleDetailWebLink = saleDetailWebLink as String,
                saleId = saleId!!,
                salePrice = salePrice!!,
                status = status as String,
                thumbnailImageUrl = thumbnailImageUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which
            // will apply any defaults for null arguments if necessary
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ProductHorizontalItem> = constructorRef
                ?: ProductHorizontalItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Boolean::class.java,
                    Discount::class.java,
                    Boolean::class.java,
                    String::class.java,
                    Double::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.java,
                    Double::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@ProductHorizontalItemJsonAdapter.constructorRef = this }
            // Arguments follow the lookup order exactly, with mask after the last property and
            // null in the marker slot. Absent strings go in as null and absent primitives as their
            // starting values, and the set mask bits replace them with defaults.
            return localConstructor.newInstance(
                currencyCode,
                icons,
                isDiscountDisplay,
                discount,
                isPreOrder,
                name,
                originalPrice,
                saleDetailDeepLink,
                saleDetailWebLink,
                saleId,
                salePrice,
                status,
                thumbnailImageUrl, mask,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ProductHorizontalItem?) {
        // The adapter does not write JSON null itself. Callers needing that must use the nullSafe
        // wrapper, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes every key on each call, in options order. icons and discount go through the
        // nullable adapters, so a null there is handed to the writer as null.
        writer.beginObject()
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("icons")
        nullableListOfProductIconAdapter.toJson(writer, value.icons)
        writer.name("isDiscountDisplay")
        booleanAdapter.toJson(writer, value.isDiscountDisplay)
        writer.name("discount")
        nullableDiscountAdapter.toJson(writer, value.discount)
        writer.name("isPreOrder")
        booleanAdapter.toJson(writer, value.isPreOrder)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("originalPrice")
        doubleAdapter.toJson(writer, value.originalPrice)
        writer.name("saleDetailDeepLink")
        stringAdapter.toJson(writer, value.saleDetailDeepLink)
        writer.name("saleDetailWebLink")
        stringAdapter.toJson(writer, value.saleDetailWebLink)
        writer.name("saleId")
        longAdapter.toJson(writer, value.saleId)
        writer.name("salePrice")
        doubleAdapter.toJson(writer, value.salePrice)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("thumbnailImageUrl")
        stringAdapter.toJson(writer, value.thumbnailImageUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 21 for
        // "ProductHorizontalItem" and 1 for ")".
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("ProductHorizontalItem").append(')')
        }
    }
}
