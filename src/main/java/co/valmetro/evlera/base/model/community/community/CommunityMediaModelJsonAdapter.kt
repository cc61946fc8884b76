/*
 * Reads and writes CommunityMediaModel as a JSON object with six keys, handing each value to a
 * Moshi adapter obtained once in the constructor. fromJson matches keys by their position in
 * options and records in a bitmask which keys it has seen. It then calls either the primary
 * constructor, when all six keys were seen, or the Kotlin defaults constructor, found by
 * reflection and cached in constructorRef. toJson writes every field in a fixed order and rejects
 * a null model.
 */
package co.valmetro.evlera.base.model.community.community

import co.valmetro.evlera.base.model.banner.MediaBanner
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CommunityMediaModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommunityMediaModel>() {
    /**
     * The key order here fixes the indices selectName returns, so the when branches in fromJson
     * must follow the same order; a new key must be appended here and given a matching branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("all", "recommend", "membership", "category", "recent", "bannerList")

    /**
     * One WResponse<Post> adapter serves all, membership and recent, since those three fields
     * share a type.
     */
    private val wResponseOfPostAdapter: JsonAdapter<WResponse<Post>> =
        moshi.adapter(
            Types.newParameterizedType(
                WResponse::class.java,
                Post::class.java
            ), emptySet(), "all"
        )

    private val wResponseOfProductAdapter: JsonAdapter<WResponse<Product>> =
        moshi.adapter(
            Types.newParameterizedType(
                WResponse::class.java,
                Product::class.java
            ), emptySet(), "recommend"
        )

    private val listOfMediaCategorySlotAdapter: JsonAdapter<List<MediaCategorySlot>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MediaCategorySlot::class.java
            ), emptySet(), "category"
        )

    private val listOfMediaBannerAdapter: JsonAdapter<List<MediaBanner>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MediaBanner::class.java
            ), emptySet(), "bannerList"
        )

    @Volatile
    private var constructorRef: Constructor<CommunityMediaModel>? = null

    override fun toString(): String {
        val def = "GeneratedJsonAdapter(" + "CommunityMediaModel" + ")"
        return def
    }

    override fun fromJson(reader: JsonReader): CommunityMediaModel {
        // Every bit starts set, and each key read clears its own bit (all clears bit 0, bannerList
        // clears bit 5), so a bit still set later means that key was absent and its default
        // applies.
        var mask0 = -1
        var allValue: WResponse<Post>? = null
        var recommendValue: WResponse<Product>? = null
        var membershipValue: WResponse<Post>? = null
        var categoryValue: List<MediaCategorySlot>? = null
        var recentValue: WResponse<Post>? = null
        var bannerListValue: List<MediaBanner>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    allValue = wResponseOfPostAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with the exception from unexpectedNull
                    // rather than replaced by the default; only a missing key falls back to the
                    // default.
                    if (allValue == null) {
                        throw unexpectedNull("all", "all", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    recommendValue = wResponseOfProductAdapter.fromJson(reader)
                    if (recommendValue == null) {
                        throw unexpectedNull("recommend", "recommend", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    membershipValue = wResponseOfPostAdapter.fromJson(reader)
                    if (membershipValue == null) {
                        throw unexpectedNull("membership", "membership", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    categoryValue = listOfMediaCategorySlotAdapter.fromJson(reader)
                    if (categoryValue == null) {
                        throw unexpectedNull("category", "category", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    recentValue = wResponseOfPostAdapter.fromJson(reader)
                    if (recentValue == null) {
                        throw unexpectedNull("recent", "recent", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    bannerListValue = listOfMediaBannerAdapter.fromJson(reader)
                    if (bannerListValue == null) {
                        throw unexpectedNull("bannerList", "bannerList", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key appeared, so all six values
        // are non-null and the !! checks cannot fail. Example: JSON holding only all and category
        // gives -1 & ~1 & ~8 = -10, which takes the reflective path.
        return if (mask0 == -64) {
            // All parameters with defaults are set, invoke the constructor directly
            CommunityMediaModel(
                allValue!!,
                recommendValue!!,
                membershipValue!!,
                categoryValue!!,
                recentValue!!,
                bannerListValue!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef
                ?: CommunityMediaModel::class.java.getDeclaredConstructor(
                    WResponse::class.java,
                    WResponse::class.java,
                    WResponse::class.java,
                    List::class.java,
                    WResponse::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        constructorRef = it
                    }
            // The defaults constructor takes the six values, the mask and a null marker; for each
            // set mask bit it ignores the null passed and uses the declared default, such as an
            // empty list for category.
            localConstructor.newInstance(
                allValue,
                recommendValue,
                membershipValue,
                categoryValue,
                recentValue,
                bannerListValue,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommunityMediaModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // All six keys are always written, empty collections included, so output from this adapter
        // always carries every key.
        writer.name("all")
        wResponseOfPostAdapter.toJson(writer, value_.all)
        writer.name("recommend")
        wResponseOfProductAdapter.toJson(writer, value_.recommend)
        writer.name("membership")
        wResponseOfPostAdapter.toJson(writer, value_.membership)
        writer.name("category")
        listOfMediaCategorySlotAdapter.toJson(writer, value_.category)
        writer.name("recent")
        wResponseOfPostAdapter.toJson(writer, value_.recent)
        writer.name("bannerList")
        listOfMediaBannerAdapter.toJson(writer, value_.bannerList)
        writer.endObject()
    }
}
