/*
 * Converts MediaBannerContent to and from a JSON object with Moshi. fromJson matches each key to
 * an index in a fixed options table. It reads the five required strings through a non-null adapter
 * and the two ids through a nullable one, clearing one mask bit for each key it sees. When all
 * seven keys were seen, it calls the primary constructor directly. Otherwise it looks up the
 * Kotlin synthetic defaults constructor by reflection, caches it in constructorRef, and passes the
 * mask so that absent properties take their declared defaults. toJson writes the properties in the
 * same key order.
 */
package co.valmetro.evlera.base.model.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class MediaBannerContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaBannerContent>() {

    /**
     * The index order here must match the when branches in fromJson and the mask bits: the key at
     * index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "imageUrl", "firstTitle", "secondTitle",
        "subTitle", "bgColor", "infraVodId", "vodServiceId"
    )

    /**
     * Serves the five required strings. A JSON null under any of their keys makes fromJson throw
     * through unexpectedNull instead of falling back to the default.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "infraVodId")

    /**
     * Filled on the first reflective lookup. Volatile makes the cached value visible across
     * threads, and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaBannerContent>? = null

    override fun fromJson(reader: JsonReader): MediaBannerContent = with(reader) {
        var imageUrl: String? = null
        var firstTitle: String? = null
        var secondTitle: String? = null
        var subTitle: String? = null
        var bgColor: String? = null
        var infraVodId: String? = null
        var vodServiceId: String? = null
        // Bits still set mark properties absent from the JSON, which take their defaults
        var mask = -1

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    // Skips both the unknown name and its value, which keeps the reader on the
                    // next key.
                    skipName()
                    skipValue()
                    continue
                }
                0 -> {
                    imageUrl = stringAdapter.fromJson(this) ?: throw unexpectedNull(
                        "imageUrl",
                        "imageUrl",
                        this
                    )
                    mask = mask and 0b00000001.inv()
                }
                1 -> {
                    firstTitle = stringAdapter.fromJson(this) ?: throw unexpectedNull(
                        "firstTitle",
                        "firstTitle",
                        this
                    )
                    mask = mask and 0b00000010.inv()
                }
                2 -> {
                    secondTitle = stringAdapter.fromJson(this) ?: throw unexpectedNull(
                        "secondTitle",
                        "secondTitle",
                        this
                    )
                    mask = mask and 0b00000100.inv()
                }
                3 -> {
                    subTitle = stringAdapter.fromJson(this) ?: throw unexpectedNull(
                        "subTitle",
                        "subTitle",
                        this
                    )
                    mask = mask and 0b00001000.inv()
                }
                4 -> {
                    bgColor = stringAdapter.fromJson(this) ?: throw unexpectedNull(
                        "bgColor",
                        "bgColor",
                        this
                    )
                    mask = mask and 0b00010000.inv()
                }
                5 -> {
                    // An explicit JSON null is kept here, and bit 5 is still cleared.
                    infraVodId = nullableStringAdapter.fromJson(this)
                    mask = mask and 0b00100000.inv()
                }
                6 -> {
                    vodServiceId = nullableStringAdapter.fromJson(this)
                    mask = mask and 0b01000000.inv()
                }
            }
        }
        endObject()

        // -128 is -1 with its low seven bits cleared, which means every key was present. For
        // example, JSON missing only bgColor leaves bit 4 set, giving mask -112, so the reflective
        // branch runs.
        when (mask) {
            -128 -> MediaBannerContent(
                imageUrl = imageUrl!!,
                firstTitle = firstTitle!!,
                secondTitle = secondTitle!!,
                subTitle = subTitle!!,
                bgColor = bgColor!!,
                infraVodId = infraVodId,
                vodServiceId = vodServiceId
            )
            else -> {
                // The signature is the seven properties, then the int mask, then the
                // DefaultConstructorMarker, matching the synthetic constructor Kotlin generates
                // for a class with default parameter values.
                val constructor = constructorRef ?: MediaBannerContent::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .apply { constructorRef = this }
                // Absent required strings are passed as null. The synthetic constructor replaces
                // every position whose mask bit is set with its default, and the trailing null
                // fills the marker slot.
                constructor.newInstance(
                    imageUrl, firstTitle, secondTitle, subTitle,
                    bgColor, infraVodId, vodServiceId, mask, null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaBannerContent?) {
        with(writer) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Writes the properties in the same order as the options table, using the nullable
            // adapter for the two ids.
            beginObject()
            name("imageUrl")
            stringAdapter.toJson(this, value_.imageUrl)
            name("firstTitle")
            stringAdapter.toJson(this, value_.firstTitle)
            name("secondTitle")
            stringAdapter.toJson(this, value_.secondTitle)
            name("subTitle")
            stringAdapter.toJson(this, value_.subTitle)
            name("bgColor")
            stringAdapter.toJson(this, value_.bgColor)
            name("infraVodId")
            nullableStringAdapter.toJson(this, value_.infraVodId)
            name("vodServiceId")
            nullableStringAdapter.toJson(this, value_.vodServiceId)
            endObject()
        }
    }

    /**
     * Sizes the builder to the exact length of the resulting text.
     */
    override fun toString() = "GeneratedJsonAdapter(MediaBannerContent)".length.let {
        StringBuilder(it).append("GeneratedJsonAdapter(").append("MediaBannerContent").append(')').toString()
    }
}
