/*
 * Converts between a JSON object and an UploadInfo with Moshi. fromJson matches each key against
 * the options table, reads its value with the Int, String or Long adapter, and clears one mask bit
 * per field found. It then builds the object directly if all six were present, or through the
 * cached defaults constructor otherwise. toJson writes all six fields in declaration order.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UploadInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadInfo>() {

    /**
     * Positions in this list are what selectName returns, so they must line up with the when
     * branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "imageUrl", "uploadInfoVersion", "videoId", "width", "playTime")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "height")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "imageUrl")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "playTime")

    /**
     * Looked up on the first partial object and reused after that; volatile so other threads see
     * it. Concurrent first calls may each look it up and store an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UploadInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UploadInfo)".toString()
    }

    override fun fromJson(reader: JsonReader): UploadInfo {
        var height: Int? = 0
        var imageUrl: String? = null
        var uploadInfoVersion: Int? = 0
        var videoId: String? = null
        var width: Int? = 0
        var playTime: Long? = 0L
        // Bit i stays set until field i is read, so set bits mark absent fields.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any of these fields throws a JsonDataException
                    // naming the field, and no default is used.
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    uploadInfoVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uploadInfoVersion", "uploadInfoVersion", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    videoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId", "videoId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    playTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playTime", "playTime", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // All six low bits are clear only when every field was present, so the non-null casts
        // cannot fail here.
        return if (mask0 == 0xffffffc0.toInt()) {
            UploadInfo(height!!, imageUrl as String, uploadInfoVersion!!, videoId as String, width!!, playTime!!)
        } else {
            // The defaults constructor takes the six values plus the mask and a marker, and uses
            // the declared default for each parameter whose bit is still set. For
            // {"height":100,"width":200}, mask0 is 0xffffffee, so imageUrl and videoId become "",
            // playTime 0, and uploadInfoVersion 1 instead of the local placeholder 0.
            val localConstructor = constructorRef ?: UploadInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(height, imageUrl, uploadInfoVersion, videoId, width, playTime, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UploadInfo?) {
        // A null UploadInfo is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("uploadInfoVersion")
        intAdapter.toJson(writer, value_.uploadInfoVersion)
        writer.name("videoId")
        stringAdapter.toJson(writer, value_.videoId)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("playTime")
        longAdapter.toJson(writer, value_.playTime)
        writer.endObject()
    }
}
