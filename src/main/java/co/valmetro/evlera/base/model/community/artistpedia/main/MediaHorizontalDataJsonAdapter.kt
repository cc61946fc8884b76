/*
 * Reads and writes MediaHorizontalData as a JSON object with a single items field, handing the
 * list to an adapter Moshi builds for List<Post>. fromJson records in a bit mask whether items
 * appeared. It then calls the constructor directly, or passes the mask to Kotlin's synthetic
 * defaults constructor through a reflective handle that is looked up once and cached.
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

class MediaHorizontalDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaHorizontalData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfPostAdapter: JsonAdapter<List<Post>?> =
        moshi.adapter<List<Post>?>(Types.newParameterizedType(List::class.java, Post::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<MediaHorizontalData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MediaHorizontalData" + ")"

    override fun fromJson(reader: JsonReader): MediaHorizontalData {
        var items: List<Post>? = null
        // Every bit starts set, meaning "use the default"; reading items clears bit 0, so an
        // object that has items ends at 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null also lands here, storing null and clearing the bit
                    // just as a real list would; a repeated items name overwrites the earlier
                    // value.
                    items = nullableListOfPostAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unknown name and skipValue its whole value, nested or
                    // not, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are present.
            return MediaHorizontalData(
                items = items
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<MediaHorizontalData> = this.constructorRef ?:
                    MediaHorizontalData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // With {} the mask stays -1, so the synthetic constructor sees bit 0 set and
            // substitutes the default null; the trailing null fills the marker parameter.
            return localConstructor.newInstance(items, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaHorizontalData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        // The name is written even when items is null, leaving the null output to the list adapter
        // and the writer's settings.
        nullableListOfPostAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
