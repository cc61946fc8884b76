/*
 * Converts PurchasedProduct to and from a JSON object with five keys, handing each value to an
 * adapter resolved once from Moshi in the constructor. fromJson tracks which keys it has read in a
 * bit mask and calls the constructor directly only when all five were present. Otherwise it
 * invokes the cached Kotlin defaults constructor with the mask. toJson writes the five keys in a
 * fixed order.
 */
package co.valmetro.evlera.base.model.purchase

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [PurchasedProduct].
 */
class PurchasedProductJsonAdapter : JsonAdapter<PurchasedProduct> {
    /**
     * A key's position in this list is the index selectName returns and fixes the mask bit, 1 shl
     * index, that fromJson clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("community", "type", "product", "extension", "mediaList")

    private val nullableCommunityAdapter: JsonAdapter<Community?>
    private val stringAdapter: JsonAdapter<String>
    private val nullableProductAdapter: JsonAdapter<Product?>
    private val nullablePurchasedProductExtensionAdapter: JsonAdapter<PurchasedProductExtension?>
    /**
     * Built from a parameterized List<Post> type so that elements are decoded as Post rather than
     * as raw maps.
     */
    private val listOfPostAdapter: JsonAdapter<List<Post>>

    @Volatile
    private var constructorRef: Constructor<PurchasedProduct>? = null

    constructor(moshi: Moshi) {
        nullableCommunityAdapter = moshi.adapter(Community::class.java, setOf(), "community")
        stringAdapter = moshi.adapter(String::class.java, setOf(), "type")
        nullableProductAdapter = moshi.adapter(Product::class.java, setOf(), "product")
        nullablePurchasedProductExtensionAdapter =
            moshi.adapter(PurchasedProductExtension::class.java, setOf(), "extension")
        listOfPostAdapter = moshi.adapter(
            Types.newParameterizedType(
                List::class.java, Post::class.java
            ), setOf(), "mediaList"
        )
    }

    override fun toString() = "GeneratedJsonAdapter(PurchasedProduct)"

    /**
     * community, product and extension accept JSON null and still clear their bits, so an explicit
     * null counts as present; type and mediaList throw JsonDataException on null. Because run is
     * inline, the returns below leave fromJson directly.
     */
    override fun fromJson(reader: JsonReader): PurchasedProduct {
        return reader.run {
            beginObject()

            // Example: JSON without a community key leaves bit 0x1 set, so the mask ends as
            // 0xffffffe1 and the reflective branch supplies community's default.
            var mask = -1
            var community: Community? = null
            var type: String? = null
            var product: Product? = null
            var extension: PurchasedProductExtension? = null
            var mediaList: List<Post>? = null

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        community = nullableCommunityAdapter.fromJson(this)
                        mask = mask and 0x1.inv()
                    }
                    1 -> {
                        type = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "type", "type", this
                        )
                        mask = mask and 0x2.inv()
                    }
                    2 -> {
                        product =
                            nullableProductAdapter.fromJson(this)
                        mask = mask and 0x4.inv()
                    }
                    3 -> {
                        extension = nullablePurchasedProductExtensionAdapter.fromJson(this)
                        mask = mask and 0x8.inv()
                    }
                    4 -> {
                        mediaList = listOfPostAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "mediaList", "mediaList", this
                        )
                        mask = mask and 0x10.inv()
                    }
                    -1 -> { // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // 0xffffffe0 is -1 with the five low bits cleared, meaning every key was read; type
            // and mediaList were then checked for null as they were read, so the !! casts hold.
            if (mask == 0xffffffe0.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                return PurchasedProduct(
                    community,
                    type!!,
                    product,
                    extension,
                    mediaList!!
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                val localConstructor = this@PurchasedProductJsonAdapter.constructorRef
                    ?: PurchasedProduct::class.java.getDeclaredConstructor(
                        Community::class.java,
                        String::class.java,
                        Product::class.java,
                        PurchasedProductExtension::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this@PurchasedProductJsonAdapter.constructorRef = it }
                // Passes the mask and a null marker after the five values; List::class.java in the
                // lookup above is the erased type of List<Post>, since the generic argument is not
                // part of the constructor signature.
                return localConstructor.newInstance(
                    community,
                    type,
                    product,
                    extension,
                    mediaList,
                    mask,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: PurchasedProduct?) {
        // Null values are rejected here; wrap the adapter with nullSafe() to write them.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            name("community")
            // Nullable fields go through nullable adapters, so a null community, product or
            // extension reaches the writer as a JSON null.
            nullableCommunityAdapter.toJson(this, value.community)
            name("type")
            stringAdapter.toJson(this, value.type)
            name("product")
            nullableProductAdapter.toJson(this, value.product)
            name("extension")
            nullablePurchasedProductExtensionAdapter.toJson(this, value.extension)
            name("mediaList")
            listOfPostAdapter.toJson(this, value.mediaList)
            endObject()
        }
    }
}
