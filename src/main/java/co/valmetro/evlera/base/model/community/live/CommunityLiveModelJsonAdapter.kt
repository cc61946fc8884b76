/*
 * Converts CommunityLiveModel to and from JSON for Moshi. fromJson reads the five known keys,
 * rejects explicit nulls and records in a bit mask which keys were present. If all five appeared
 * it calls the primary constructor; otherwise it calls the Kotlin defaults constructor through
 * reflection, so absent properties take their declared defaults. toJson always writes all five
 * keys, and the three WResponse<Post> properties share one adapter.
 */
package co.valmetro.evlera.base.model.community.live

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class CommunityLiveModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommunityLiveModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("liveTabPosts",
            "reservedLivePosts", "rehearsalList", "onAirLivePosts", "liveTabPostSinceYear")

    private val wResponseOfPostAdapter: JsonAdapter<WResponse<Post>> =
            moshi.adapter(Types.newParameterizedType(WResponse::class.java, Post::class.java),
            emptySet(), "liveTabPosts")

    private val listOfRehearsalInfoAdapter: JsonAdapter<List<RehearsalInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RehearsalInfo::class.java),
            emptySet(), "rehearsalList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "liveTabPostSinceYear")

    @Volatile
    private var constructorRef: Constructor<CommunityLiveModel>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CommunityLiveModel").append(')')
    }

    override fun fromJson(reader: JsonReader): CommunityLiveModel {
        var liveTabPosts: WResponse<Post>? = null
        var reservedLivePosts: WResponse<Post>? = null
        var rehearsalList: List<RehearsalInfo>? = null
        var onAirLivePosts: WResponse<Post>? = null
        // This 0 is only a placeholder. If the key is absent, its mask bit stays set and the
        // defaults constructor substitutes 2020 instead.
        var liveTabPostSinceYear: Int? = 0
        // All bits start set. Each branch below clears the bit of its own property, from bit 0 for
        // liveTabPosts up to bit 4 for liveTabPostSinceYear.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    liveTabPosts = wResponseOfPostAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("liveTabPosts", "liveTabPosts",
                                    reader)
                    // Clears bit 0. If the key repeats, the bit is cleared again and the later
                    // value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    reservedLivePosts = wResponseOfPostAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reservedLivePosts",
                                    "reservedLivePosts", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    rehearsalList = listOfRehearsalInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rehearsalList", "rehearsalList",
                                    reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    onAirLivePosts = wResponseOfPostAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onAirLivePosts", "onAirLivePosts",
                                    reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // A JSON null for this Int is rejected rather than left at the default.
                    liveTabPostSinceYear = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("liveTabPostSinceYear",
                                    "liveTabPostSinceYear", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is all ones with the low five bits cleared, so equality means every key was
        // read. Example: with only liveTabPosts and liveTabPostSinceYear present, mask0 is -1 with
        // bits 0 and 4 cleared, which is 0xffffffee. The reflective path then runs, and bits 1 to
        // 3 make the constructor use defaults for the other three properties.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CommunityLiveModel(
                liveTabPosts = liveTabPosts as WResponse<Post>,
                reservedLivePosts = reservedLivePosts as WResponse<Post>,
                rehearsalList = rehearsalList as List<RehearsalInfo>,
                onAirLivePosts = onAirLivePosts as WResponse<Post>,
                liveTabPostSinceYear = liveTabPostSinceYear!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    CommunityLiveModel::class.java.getDeclaredConstructor(WResponse::class.java,
                    WResponse::class.java, List::class.java, WResponse::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // The synthetic constructor takes the five values, then the mask, then a marker that
            // is passed as null. The second Int::class.javaPrimitiveType in its lookup is that
            // mask. Null placeholders for absent properties are replaced by their defaults.
            return localConstructor.newInstance(
                liveTabPosts,
                reservedLivePosts,
                rehearsalList,
                onAirLivePosts,
                liveTabPostSinceYear,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, including those still at their defaults, so the output always has all
     * five keys.
     */
    override fun toJson(writer: JsonWriter, value_: CommunityLiveModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("liveTabPosts")
        wResponseOfPostAdapter.toJson(writer, value_.liveTabPosts)
        writer.name("reservedLivePosts")
        wResponseOfPostAdapter.toJson(writer, value_.reservedLivePosts)
        writer.name("rehearsalList")
        listOfRehearsalInfoAdapter.toJson(writer, value_.rehearsalList)
        writer.name("onAirLivePosts")
        wResponseOfPostAdapter.toJson(writer, value_.onAirLivePosts)
        writer.name("liveTabPostSinceYear")
        intAdapter.toJson(writer, value_.liveTabPostSinceYear)
        writer.endObject()
    }
}
