/*
 * Reads and writes Product as a JSON object for Moshi. productId and type must be non-null, while
 * the four nested objects are read through nullable adapters. fromJson records in a bit mask which
 * of the six fields appeared. That mask decides between the primary constructor and a reflectively
 * found default-arguments constructor cached in constructorRef.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PublicApiImplicitType")
class ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
    /**
     * The position of each name is the index that selectName returns, which matches the when
     * branches 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "productId",
            "type",
            "media",
            "extension",
            "purchase",
            "community"
        )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    private val productTypeAdapter: JsonAdapter<ProductType> = moshi.adapter(ProductType::class.java, emptySet(), "type")
    /**
     * The nested adapters come from the same Moshi instance, so each nested type is handled by
     * whatever adapter that instance supplies.
     */
    private val nullableProductMediaAdapter: JsonAdapter<ProductMedia?> = moshi.adapter(ProductMedia::class.java, emptySet(), "media")
    private val nullableProductExtensionAdapter: JsonAdapter<ProductExtension?> = moshi.adapter(ProductExtension::class.java, emptySet(), "extension")
    private val nullableProductPurchaseAdapter: JsonAdapter<ProductPurchase?> = moshi.adapter(ProductPurchase::class.java, emptySet(), "purchase")
    private val nullableProductCommunityAdapter: JsonAdapter<ProductCommunity?> = moshi.adapter(ProductCommunity::class.java, emptySet(), "community")

    @Volatile
    private var constructorRef: Constructor<Product>? = null

    /**
     * The capacity 29 is the exact length of GeneratedJsonAdapter(Product): 21 plus 7 plus 1
     * characters.
     */
    override fun toString(): String =
        buildString(29) { append("GeneratedJsonAdapter(").append("Product").append(')') }

    @Suppress("LongMethod", "CommentSpacing")
    override fun fromJson(reader: JsonReader): Product {
        // Every field starts as null; none of the constructor parameters here is primitive, so
        // null can go to the reflective call for any field left unread.
        var productId: String? = null
        var type: ProductType? = null
        var media: ProductMedia? = null
        var extension: ProductExtension? = null
        var purchase: ProductPurchase? = null
        var community: ProductCommunity? = null
        // Each property read clears its bit; bits still set mark properties left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1, and its name must be skipped before its value. A duplicate
            // name overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    type = productTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null is stored as null, and the bit is still cleared, so an explicit
                    // null is kept rather than replaced by a default.
                    media = nullableProductMediaAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    extension = nullableProductExtensionAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    purchase = nullableProductPurchaseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    community = nullableProductCommunityAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // With bits 0 to 5 all cleared, -1 becomes -64, so every field was present. For example,
        // an object without community leaves bit 5 set, which gives -32 and takes the reflective
        // path.
        return if (mask0 == -64) {
            @Suppress("UNCHECKED_CAST")
            Product(
                productId!!,
                type!!,
                media,
                extension,
                purchase,
                community
            )
        } else {
            // The trailing Int and marker parameters carry the mask and a null placeholder into
            // the default-arguments constructor, which applies defaults for the bits still set.
            val localConstructor = constructorRef ?:
                Product::class.java.getDeclaredConstructor(
                    String::class.java,
                    ProductType::class.java,
                    ProductMedia::class.java,
                    ProductExtension::class.java,
                    ProductPurchase::class.java,
                    ProductCommunity::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                productId,
                type,
                media,
                extension,
                purchase,
                community,
                mask0,
                null
            )
        }
    }

    /**
     * This calls name for all six fields in the order of options, passing null nested values to
     * their nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: Product?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("type")
        productTypeAdapter.toJson(writer, value_.type)
        writer.name("media")
        nullableProductMediaAdapter.toJson(writer, value_.media)
        writer.name("extension")
        nullableProductExtensionAdapter.toJson(writer, value_.extension)
        writer.name("purchase")
        nullableProductPurchaseAdapter.toJson(writer, value_.purchase)
        writer.name("community")
        nullableProductCommunityAdapter.toJson(writer, value_.community)
        writer.endObject()
    }
}
