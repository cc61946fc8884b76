/*
 * Converts Landing values to and from a JSON object with four keys, passing each value to the
 * Moshi adapter for its type. fromJson reads keys in any order and skips unknown ones. It records
 * which known keys appeared by clearing bits in a mask. If all four appeared it calls the plain
 * constructor; otherwise it calls a reflected constructor that also takes the mask and a marker,
 * the Kotlin form that fills in defaults for unset parameters. That constructor is looked up once
 * and then cached in a volatile field. toJson always writes all four keys.
 */
package co.valmetro.evlera.base.model.popup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class LandingJsonAdapter(moshi: Moshi) : JsonAdapter<Landing>() {

    override fun toString() = "GeneratedJsonAdapter(Landing)"

    /**
     * The order here fixes the indices selectName returns, which the when branches in fromJson
     * match as 0 to 3, so the two must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("landingType", "landingUrl", "media", "category")

    private val landingTypeAdapter: JsonAdapter<LandingType> =
        moshi.adapter(LandingType::class.java, emptySet(), "landingType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "landingUrl")

    private val nullableMediaAdapter: JsonAdapter<Media?> =
        moshi.adapter(Media::class.java, emptySet(), "media")

    private val nullableCategoryAdapter: JsonAdapter<Category?> =
        moshi.adapter(Category::class.java, emptySet(), "category")

    /**
     * Volatile makes a cached constructor visible to other threads; if two threads race, the
     * lookup just happens twice.
     */
    @Volatile
    private var constructorRef: Constructor<Landing>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Landing {
        // Each starts as null, so a key missing from the JSON reaches the constructor as null.
        var landingType: LandingType? = null
        var landingUrl: String? = null
        var media: Media? = null
        var category: Category? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Unlike the other three keys, an explicit JSON null here throws instead of
                    // being stored.
                    landingType = landingTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("landingType", "landingType", reader)
                    // Clears bit 0; each branch clears its own bit (1, 2, 4, 8).
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    landingUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    media = nullableMediaAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    category = nullableCategoryAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // All four keys seen leaves -1 with its low four bits cleared, 0xfffffff0, and key 0 being
        // seen guarantees landingType is non-null for the !!.
        if (mask == 0xfffffff0.toInt()) {
            return Landing(landingType!!, landingUrl, media, category)
        } else {
            // Example: JSON with only landingType and media clears bits 0 and 2, giving
            // 0xfffffffa, so bits 1 and 3 mark landingUrl and category as missing.
            val constructorRef =
                this.constructorRef ?: Landing::class.java.getDeclaredConstructor(
                    LandingType::class.java,
                    String::class.java, Media::class.java, Category::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return constructorRef.newInstance(
                landingType,
                landingUrl,
                media,
                category,
                mask,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Landing?) {
        // A null Landing is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are still written, through the nullable adapters.
        writer.name("landingType")
        landingTypeAdapter.toJson(writer, value_.landingType)
        writer.name("landingUrl")
        nullableStringAdapter.toJson(writer, value_.landingUrl)
        writer.name("media")
        nullableMediaAdapter.toJson(writer, value_.media)
        writer.name("category")
        nullableCategoryAdapter.toJson(writer, value_.category)
        writer.endObject()
    }
}
