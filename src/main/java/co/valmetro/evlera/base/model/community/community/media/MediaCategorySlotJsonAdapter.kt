/*
 * Converts MediaCategorySlot to and from JSON with Moshi. fromJson reads category, products and
 * posts by their index in the options table and records in a bit mask which of the two defaulted
 * fields appeared. It then builds the object through the primary constructor or through a cached
 * reflective defaults constructor. Unlike category, products and posts accept a JSON null and keep
 * it. toJson writes the three keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.community.media

import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [MediaCategorySlot]
 */
class MediaCategorySlotJsonAdapter(moshi: Moshi) : JsonAdapter<MediaCategorySlot>() {
    /**
     * Filled the first time the defaults constructor is needed; volatile makes it visible across
     * threads, and concurrent first calls only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaCategorySlot>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("category", "products", "posts")

    private val mediaCategoryAdapter: JsonAdapter<MediaCategory> =
        moshi.adapter(MediaCategory::class.java, emptySet(), "category")

    /**
     * Built from a parameterized type so Moshi resolves an adapter for WResponse with Product as
     * its type argument; its result is stored without a null check.
     */
    private val nullableWResponseOfProductAdapter: JsonAdapter<WResponse<Product>> =
        moshi.adapter(Types.newParameterizedType(WResponse::class.java, Product::class.java), emptySet(), "products")

    private val nullableWResponseOfPostAdapter: JsonAdapter<WResponse<Post>> =
        moshi.adapter(Types.newParameterizedType(WResponse::class.java, Post::class.java), emptySet(), "posts")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MediaCategorySlot").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaCategorySlot {
        var category: MediaCategory? = null
        var products: WResponse<Product>? = null
        var posts: WResponse<Post>? = null
        // Bit set of the defaulted constructor parameters that were read from the JSON (cleared bit = present)
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> category = mediaCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                1 -> {
                    // A JSON null still clears bit 1, so an explicit null is kept as null instead
                    // of being replaced by the field's default.
                    products = nullableWResponseOfProductAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    posts = nullableWResponseOfPostAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 1 and 2 for products and posts gives -1 - (2 + 4) = -7; with only products
        // present the mask is -3, and with only posts present it is -5, so either case falls
        // through to the defaults constructor.
        if (mask0 == -7) {
            // All defaulted parameters were present, so the primary constructor can be used
            return MediaCategorySlot(
                category = category ?: throw Util.missingProperty("category", "category", reader),
                products = products,
                posts = posts
            )
        }

        // Some defaulted parameters are missing: use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<MediaCategorySlot> = this.constructorRef
            ?: MediaCategorySlot::class.java.getDeclaredConstructor(
                MediaCategory::class.java,
                WResponse::class.java,
                WResponse::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask marks which of products and posts take their declared defaults, and the
        // trailing null fills the marker parameter; category has no bit and throws missingProperty
        // when absent.
        return localConstructor.newInstance(
            category ?: throw Util.missingProperty("category", "category", reader),
            products,
            posts,
            mask0,
            null
        )
    }

    /**
     * A null value throws, while products and posts are always written under their keys and passed
     * to their adapters even when they are null.
     */
    override fun toJson(writer: JsonWriter, value_: MediaCategorySlot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        mediaCategoryAdapter.toJson(writer, value_.category)
        writer.name("products")
        nullableWResponseOfProductAdapter.toJson(writer, value_.products)
        writer.name("posts")
        nullableWResponseOfPostAdapter.toJson(writer, value_.posts)
        writer.endObject()
    }
}
