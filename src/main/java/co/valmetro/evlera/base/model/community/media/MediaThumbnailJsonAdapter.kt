/*
 * Maps MediaThumbnail to and from a JSON object with the keys url, blurUrl and type. One String
 * adapter serves both url fields, and an enum adapter resolved from Moshi serves type. fromJson
 * tracks the keys it sees in a three-bit mask and picks either the constructor or a cached
 * reflective one that supplies MediaThumbnail's defaults. toJson writes all three keys in a fixed
 * order.
 */
package co.valmetro.evlera.base.model.community.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class MediaThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaThumbnail>() {

    /**
     * Index 0, 1 and 2 here line up with bits 1, 2 and 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "blurUrl",
        "type"
    )

    /**
     * Shared by url and blurUrl because both are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet<Annotation>(),
        "url"
    )

    private val thumbnailTypeAdapter: JsonAdapter<ThumbnailType> = moshi.adapter<ThumbnailType>(
        ThumbnailType::class.java,
        emptySet<Annotation>(),
        "type"
    )

    /**
     * Filled lazily on the first object that lacks a key; Volatile makes the cached value visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<MediaThumbnail>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(${"MediaThumbnail"})"

    override fun fromJson(reader: JsonReader): MediaThumbnail {
        var url: String? = null
        var blurUrl: String? = null
        var type: ThumbnailType? = null

        // Each bit left set marks a property that was absent and takes its default value
        var flag: Int = -1
        reader.beginObject()
        while (reader.hasNext())
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) throw Util.unexpectedNull("url", "url", reader)
                    flag = flag and 1.inv()
                }
                1 -> {
                    blurUrl = stringAdapter.fromJson(reader)
                    if (blurUrl == null) throw Util.unexpectedNull("blurUrl", "blurUrl", reader)
                    flag = flag and 2.inv()
                }
                2 -> {
                    type = thumbnailTypeAdapter.fromJson(reader)
                    // This rejects JSON null for type; how unknown strings are handled depends on
                    // the adapter Moshi supplied.
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                    flag = flag and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, so this branch runs only when all three keys were
        // read.
        return if (flag == -8) {
            MediaThumbnail(
                url = url!!,
                blurUrl = blurUrl!!,
                type = type!!,
            )
        } else {
            // The parameter types must match the Kotlin defaults constructor: the three
            // properties, an Int mask and the marker class.
            val constructorPropertyRef: Constructor<MediaThumbnail> =
                this.constructorRef ?: MediaThumbnail::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ThumbnailType::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Example: JSON holding only url gives mask -2, so blurUrl becomes "" and type becomes
            // EXTRACT.
            constructorPropertyRef.newInstance(
                url,
                blurUrl,
                type,
                flag,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MediaThumbnail?
    ): Unit {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("blurUrl")
        stringAdapter.toJson(writer, value_.blurUrl)
        writer.name("type")
        thumbnailTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
