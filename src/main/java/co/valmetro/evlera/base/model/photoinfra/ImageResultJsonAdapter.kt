/*
 * Reads and writes ImageResult as a JSON object with eight keys. fromJson walks the object once
 * and stores each recognized key in a local variable. For index, width, height and fileSize, the
 * four parameters with defaults, it also clears a bit in mask0; the four string fields have no
 * bit. When all four were read it calls the constructor directly, otherwise it calls the
 * reflective defaults constructor cached in constructorRef.
 */
package co.valmetro.evlera.base.model.photoinfra

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ImageResultJsonAdapter(moshi: Moshi) : JsonAdapter<ImageResult>() {
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ImageResult").append(')')
    }

    /**
     * selectName returns the position in this list, from 0 for "index" to 7 for "thumbnail", and
     * the when branches in fromJson rely on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("index", "url", "path", "fileName", "width", "height", "fileSize",
            "thumbnail")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    /**
     * Shared by url, path, fileName and thumbnail; unlike the int and long adapters it accepts
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<ImageResult>? = null

    public override fun fromJson(reader: JsonReader): ImageResult {
        // These zero values are only placeholders for the reflective call, where any parameter
        // whose mask bit is still set gets its declared default of -1.
        var index: Int? = 0
        var url: String? = null
        var path: String? = null
        var fileName: String? = null
        var width: Long? = 0L
        var height: Long? = 0L
        var fileSize: Long? = 0L
        var thumbnail: String? = null
        // Bits 0, 4, 5 and 6 match the constructor positions of index, width, height and fileSize,
        // so they are cleared below with 1, 16, 32 and 64.
        var mask0 = -1
        reader.beginObject()
        // A repeated key is read again and its later value wins; its mask bit simply stays
        // cleared.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for index, width, height or fileSize throws rather than falling
                    // back to -1.
                    index = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("index", "index", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    // url has no default and so no mask bit, and a missing url and a null url both
                    // end up as null.
                    url = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    path = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    width = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("width", "width", reader)
                    mask0 = mask0 and (16).inv()
                }
                5 -> {
                    height = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("height", "height", reader)
                    mask0 = mask0 and (32).inv()
                }
                6 -> {
                    fileSize = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fileSize", "fileSize", reader)
                    mask0 = mask0 and (64).inv()
                }
                7 -> {
                    thumbnail = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff8e is -1 with bits 0, 4, 5 and 6 cleared. For example, JSON holding only
        // "index": 3 leaves 0xfffffffe, so the defaults constructor builds index 3 with width,
        // height and fileSize at -1.
        return if (mask0 == 0xffffff8e.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ImageResult(
                index = index as Int,
                url = url,
                path = path,
                fileName = fileName,
                width = width as Long,
                height = height as Long,
                fileSize = fileSize as Long,
                thumbnail = thumbnail
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ImageResult> =
                this.constructorRef ?: ImageResult::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The boxed index, width, height and fileSize values are unboxed by reflection into
            // the primitive parameters.
            localConstructor.newInstance(
                index,
                url,
                path,
                fileName,
                width,
                height,
                fileSize,
                thumbnail,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: ImageResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in declaration order, and a null string field goes through
        // nullableStringAdapter as a JSON null.
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("fileName")
        nullableStringAdapter.toJson(writer, value.fileName)
        writer.name("width")
        longAdapter.toJson(writer, value.width)
        writer.name("height")
        longAdapter.toJson(writer, value.height)
        writer.name("fileSize")
        longAdapter.toJson(writer, value.fileSize)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.endObject()
    }
}
