/*
 * Reads and writes MediaProgress as a JSON object whose keys userId and mediaProgress match its
 * property names. fromJson marks each key it sees by clearing a bit in a mask. It builds the
 * object through the constructor when both keys were present. Otherwise it uses a reflective
 * constructor, found once and cached, that applies MediaProgress's defaults of 0 and an empty
 * list. toJson emits both keys every time.
 */
package co.valmetro.evlera.base.model.community.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class MediaProgressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaProgress>() {

    /**
     * selectName returns the index of the matched name in this list, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "mediaProgress"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet<Annotation>(),
        "userId"
    )

    private val listOfHistoryAdapter: JsonAdapter<List<History>> = moshi.adapter<List<History>>(
        Types.newParameterizedType(List::class.java, History::class.java),
        emptySet<Annotation>(),
        "mediaProgress"
    )

    /**
     * Volatile so that a constructor cached by one thread is seen by others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaProgress>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(${"MediaProgress"})"

    override fun fromJson(reader: JsonReader): MediaProgress {
        // The starting values only matter on the reflective path, and even there the set bits make
        // the constructor ignore them.
        var userId: Long? = 0L
        var mediaProgress: List<History>? = null

        // Each bit left set marks a property that was absent and takes its default value
        var flag: Int = -1
        reader.beginObject()
        while (reader.hasNext())
            when (reader.selectName(options)) {
                0 -> {
                    userId = longAdapter.fromJson(reader)
                    if (userId == null) throw Util.unexpectedNull("userId", "userId", reader)
                    // Bit 0 stands for userId and bit 1 for mediaProgress.
                    flag = flag and 1.inv()
                }
                1 -> {
                    mediaProgress = listOfHistoryAdapter.fromJson(reader)
                    if (mediaProgress == null) throw Util.unexpectedNull("mediaProgress", "mediaProgress", reader)
                    flag = flag and 2.inv()
                }
                -1 -> {
                    // An unknown key is dropped along with its whole value, including any nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which means both keys were present.
        return if (flag == -4) {
            MediaProgress(
                userId = userId!!,
                mediaProgress = mediaProgress!!,
            )
        } else {
            val constructorPropertyRef: Constructor<MediaProgress> =
                this.constructorRef ?: MediaProgress::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Example: JSON holding only mediaProgress leaves mask -3, so bit 0 tells the
            // constructor to use 0 for userId.
            constructorPropertyRef.newInstance(
                userId,
                mediaProgress,
                flag,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MediaProgress?
    ): Unit {
        // A null value is rejected; callers must wrap the adapter with nullSafe to write JSON
        // null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("mediaProgress")
        listOfHistoryAdapter.toJson(writer, value_.mediaProgress)
        writer.endObject()
    }
}
