/*
 * Reads and writes PurchasedDigitalCode as a JSON object with the keys community, type, product,
 * extension and mediaList, using Moshi. Each property gets its own adapter from the Moshi instance
 * passed in. fromJson walks the object once, tracking in a bit mask which keys were present. It
 * then calls the primary constructor when all five were present, or a reflective default-argument
 * constructor otherwise. toJson writes the five keys in a fixed order.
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

class PurchasedDigitalCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchasedDigitalCode>() {
    /**
     * selectName returns the index of a matched name in this list, so the order here must match
     * the when branches in fromJson: community is 0 and mediaList is 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "community",
            "type",
            "product",
            "extension",
            "mediaList"
        )

    private val nullableCommunityAdapter: JsonAdapter<Community?> =
        moshi.adapter(Community::class.java, emptySet(),
            "community"
        )

    /**
     * type is non-nullable, so a JSON null for it is rejected in fromJson rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type"
    )

    private val nullableProductAdapter: JsonAdapter<Product?> =
        moshi.adapter(Product::class.java, emptySet(), "product")

    private val nullablePurchasedDigitalCodeExtensionAdapter:
            JsonAdapter<PurchasedDigitalCodeExtension?> =
            moshi.adapter(PurchasedDigitalCodeExtension::class.java, emptySet(),
                "extension")

    /**
     * The element type is kept through Types.newParameterizedType so each list entry is decoded as
     * a Post.
     */
    private val listOfPostAdapter: JsonAdapter<List<Post>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Post::class.java), emptySet(),
            "mediaList")

    /**
     * The reflective constructor is looked up on the first object that lacks a key, then reused.
     * Concurrent first calls may each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PurchasedDigitalCode>? = null

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("PurchasedDigitalCode").append(')')
        }

    override fun fromJson(reader: JsonReader): PurchasedDigitalCode {
        reader.beginObject()

        // All 32 bits start set; reading property i clears bit i, so any bit still set marks a key
        // that never appeared.
        var mask = -1
        var community: Community? = null
        var type: String? = null
        var product: Product? = null
        var extension: PurchasedDigitalCodeExtension? = null
        var mediaList: List<Post>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the null is kept instead of
                    // the property's default.
                    community = nullableCommunityAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A null here throws before the bit is cleared, which is why the later casts
                    // of type and mediaList cannot fail.
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    product = nullableProductAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    extension = nullablePurchasedDigitalCodeExtensionAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    mediaList = listOfPostAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mediaList", "mediaList", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is the mask with only the low five bits cleared, meaning every key was seen.
        if (mask == 0xffffffe0.toInt()) {
            // Every property was read, so the primary constructor can be used
            return PurchasedDigitalCode(
                community = community,
                type = type as String,
                product = product,
                extension = extension,
                mediaList = mediaList as List<Post>
            )
        }

        // The extra Int and marker parameters are Kotlin's default-argument constructor, where a
        // set bit means use the default. Example: only type and mediaList present gives mask -1 &
        // ~2 & ~16 = 0xffffffed, so community, product and extension get their defaults.
        val constructor = constructorRef ?: PurchasedDigitalCode::class.java.getDeclaredConstructor(
            co.valmetro.evlera.base.model.community.community.Community::class.java,
            String::class.java,
            co.valmetro.evlera.base.model.product.Product::class.java,
            co.valmetro.evlera.base.model.purchase.PurchasedDigitalCodeExtension::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).apply {
            constructorRef = this
        }
        return constructor.newInstance(
            community,
            type,
            product,
            extension,
            mediaList,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PurchasedDigitalCode?) {
        // This adapter does not accept a null root value; it must be wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five names are written even when a value is null; the nullable adapters receive the
        // null.
        writer.beginObject()
        writer.name("community")
        nullableCommunityAdapter.toJson(writer, value.community)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("product")
        nullableProductAdapter.toJson(writer, value.product)
        writer.name("extension")
        nullablePurchasedDigitalCodeExtensionAdapter.toJson(writer, value.extension)
        writer.name("mediaList")
        listOfPostAdapter.toJson(writer, value.mediaList)
        writer.endObject()
    }
}
