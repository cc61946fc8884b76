/*
 * Converts MediaHistory to and from a JSON object with the keys userId and media, using Moshi
 * adapters for the Long and the History list. fromJson accepts the keys in any order and records
 * which ones arrived in a bitmask. It then calls the constructor directly, or, if any key is
 * missing, a cached reflective constructor that fills in defaults. toJson always writes both keys.
 */
package co.valmetro.evlera.base.model.community.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class MediaHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaHistory>() {

    /**
     * The position of each name here is the index that selectName returns, and the when in
     * fromJson matches on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "media"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet<Annotation>(),
        "userId"
    )

    /**
     * The last argument is the property name used in error messages, while the JSON key is media.
     */
    private val listOfHistoryAdapter: JsonAdapter<List<History>> = moshi.adapter<List<History>>(
        Types.newParameterizedType(List::class.java, History::class.java),
        emptySet<Annotation>(),
        "mediaList"
    )

    /**
     * This is looked up on first use and then reused; two threads calling at once may each look it
     * up and store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MediaHistory>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(${"MediaHistory"})"

    override fun fromJson(reader: JsonReader): MediaHistory {
        var userId: Long? = 0L
        var mediaList: List<History>? = null

        // Each bit left set marks a property that was absent and takes its default value
        var flag: Int = -1
        reader.beginObject()
        while (reader.hasNext())
            // If a key appears twice, it is read again and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    userId = longAdapter.fromJson(reader)
                    // An explicit JSON null throws here rather than falling back to the default.
                    if (userId == null) throw Util.unexpectedNull("userId", "userId", reader)
                    flag = flag and 1.inv()
                }
                1 -> {
                    mediaList = listOfHistoryAdapter.fromJson(reader)
                    if (mediaList == null) throw Util.unexpectedNull("mediaList", "media", reader)
                    flag = flag and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 gives -2 and then -4, so -4 means both keys were read.
        return if (flag == -4) {
            MediaHistory(
                userId = userId!!,
                mediaList = mediaList!!,
            )
        } else {
            val constructorPropertyRef: Constructor<MediaHistory> =
                this.constructorRef ?: MediaHistory::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The arguments are the two values, the mask and a null marker; with mask -2, meaning
            // only userId arrived, the constructor uses its default for mediaList.
            constructorPropertyRef.newInstance(
                userId,
                mediaList,
                flag,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MediaHistory?
    ): Unit {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("media")
        listOfHistoryAdapter.toJson(writer, value_.mediaList)
        writer.endObject()
    }
}
