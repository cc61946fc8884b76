/*
 * Converts Photo to and from a JSON object with seven keys, using shared Moshi adapters for
 * String, Int, Long and Boolean values. fromJson accepts keys in any order, skips unknown ones and
 * throws on an explicit null. It also records in a bit mask which constructor parameters it
 * filled. If all seven keys arrived, it calls the Photo constructor directly. Otherwise it calls
 * Kotlin's default-argument constructor by reflection, so that missing keys take Photo's declared
 * defaults. toJson always writes all seven keys and rejects a null Photo.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException
import java.lang.reflect.Constructor

class PhotoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Photo>() {
    /**
     * Stays null until some input lacks a key, and is then reused. Volatile makes a stored value
     * visible to other threads, but two first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Photo>? = null

    /**
     * selectName returns a key's index in this list, so this order must match branches 0 to 6 in
     * fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height",
            "photoKey", "photoNo", "downloadable", "mediaUri")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "_url")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "_width")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "photoNo")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "downloadable")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Photo").append(')')
    }

    override fun fromJson(reader: JsonReader): Photo {
        var url: String? = null
        // Zero and false only initialise the variables; when a key is missing its bit stays set
        // and Photo's own default replaces them.
        var width: Int = 0
        var height: Int = 0
        var photoKey: String? = null
        var photoNo: Long = 0L
        var downloadable: Boolean = false
        var mediaUri: String? = null
        // Each bit still set marks a constructor parameter that keeps its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws rather than falling back to a default; bit 1 is
                    // url's position because position 0 is never set from JSON.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_url", "url", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                1 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_width", "width", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_height", "height", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                3 -> {
                    photoKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photoKey", "photoKey", reader)
                    // photoKey is constructor position 7, after positions 4 to 6 that no key
                    // fills, so the bits jump from 3 to 7.
                    mask0 = mask0 and (1 shl 7).inv()
                }
                4 -> {
                    photoNo = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photoNo", "photoNo", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                5 -> {
                    downloadable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadable", "downloadable", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                6 -> {
                    mediaUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaUri", "mediaUri", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every JSON field was present, so only the parameters outside the JSON keep their defaults
        if (mask0 == -1935) {
            // Clearing bits 1, 2, 3, 7, 8, 9 and 10 from -1 subtracts 2+4+8+128+256+512+1024 =
            // 1934, giving -1935; the casts hold because each string was read non-null.
            return Photo(
                    _url = url as String,
                    _width = width,
                    _height = height,
                    photoKey = photoKey as String,
                    photoNo = photoNo,
                    downloadable = downloadable,
                    mediaUri = mediaUri as String
            )
        }
        // Kotlin's default-argument constructor takes the eleven parameters, then the mask and a
        // marker; the result is stored in constructorRef.
        val localConstructor: Constructor<Photo> = this.constructorRef ?: Photo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Positions 0, 4, 5 and 6 keep their bits set, so the null and false passed there are
        // replaced by defaults; with mediaUri absent, bit 10 stays set and the mask is -911.
        return localConstructor.newInstance(
                null, url, width, height, null, false, null, photoKey, photoNo, downloadable, mediaUri, mask0, null
        )
    }

    /**
     * Properties named with a leading underscore are written under the keys url, width and height,
     * matching what fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: Photo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_._url)
        writer.name("width")
        intAdapter.toJson(writer, value_._width)
        writer.name("height")
        intAdapter.toJson(writer, value_._height)
        writer.name("photoKey")
        stringAdapter.toJson(writer, value_.photoKey)
        writer.name("photoNo")
        longAdapter.toJson(writer, value_.photoNo)
        writer.name("downloadable")
        booleanAdapter.toJson(writer, value_.downloadable)
        writer.name("mediaUri")
        stringAdapter.toJson(writer, value_.mediaUri)
        writer.endObject()
    }
}
