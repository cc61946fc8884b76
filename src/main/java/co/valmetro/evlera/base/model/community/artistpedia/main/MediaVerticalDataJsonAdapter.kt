/*
 * Parses and writes MediaVerticalData as a JSON object holding only items, delegating the list to
 * Moshi's List<Post> adapter. While reading, a bit mask tracks whether items was seen. That mask
 * decides between the plain constructor and a cached reflective call to Kotlin's defaults
 * constructor. Unknown names are skipped, and writing always emits the items name.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import co.valmetro.evlera.base.model.community.post.Post
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaVerticalDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaVerticalData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfPostAdapter: JsonAdapter<List<Post>?> =
            moshi.adapter<List<Post>?>(Types.newParameterizedType(List::class.java, Post::class.java),
                    emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<MediaVerticalData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MediaVerticalData" + ")"

    override fun fromJson(reader: JsonReader): MediaVerticalData {
        var items: List<Post>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfPostAdapter.fromJson(reader)
                    // A JSON null clears the bit as well, so an explicit null and the default both
                    // end as null.
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is tracked: items present clears it to 0xfffffffe and takes the direct path;
        // otherwise the mask stays -1 and defaults apply.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are present.
            return MediaVerticalData(
                items = items
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<MediaVerticalData> = this.constructorRef ?:
                    MediaVerticalData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            return localConstructor.newInstance(items, mask0, null)
        }
    }

    /**
     * Throws on a null value instead of writing JSON null; callers needing that wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MediaVerticalData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfPostAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
