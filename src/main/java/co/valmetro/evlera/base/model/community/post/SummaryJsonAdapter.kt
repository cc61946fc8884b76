/*
 * Converts Summary to and from a JSON object with the keys photoCount, videoCount, thumbnails and
 * snippets. fromJson records which keys appeared in a bit mask. When all four appear it calls the
 * plain constructor. Otherwise it calls Kotlin's defaults constructor through reflection, so
 * missing fields get their declared defaults. toJson writes every field whether or not it holds
 * its default.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SummaryJsonAdapter(moshi: Moshi) : JsonAdapter<Summary>() {
    @Volatile
    private var constructorRef: Constructor<Summary>? = null

    /**
     * The index of each name here is the case number that selectName returns in fromJson, so the
     * order must match the cases.
     */
    private val options = JsonReader.Options.of("photoCount", "videoCount", "thumbnails", "snippets")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "photoCount")

    private val listOfThumbnailAdapter = moshi.adapter<List<Thumbnail>>(Types.newParameterizedType(List::class.java,
        Thumbnail::class.java), emptySet(), "thumbnails")

    private val listOfSnippetAdapter = moshi.adapter<List<Snippet>>(Types.newParameterizedType(List::class.java,
        Snippet::class.java), emptySet(), "snippets")

    override fun toString(): String {
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("Summary").append(')').toString()
    }

    /**
     * Unknown keys are skipped. A key whose value is JSON null throws instead of falling back to
     * the default.
     */
    override fun fromJson(reader: JsonReader): Summary {
        var photoCount: Int? = 0
        var videoCount: Int? = 0
        var thumbnails: List<Thumbnail>? = null
        var snippets: List<Snippet>? = null
        // Starts with every bit set, and each key found clears one bit (photoCount bit 0 through
        // snippets bit 3). If only photoCount and thumbnails appear, -1 becomes 0xfffffffa, and
        // the set bits 1 and 3 make the defaults constructor use the defaults for videoCount and
        // snippets.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Checking for null here keeps a later non-null assertion from failing when
                    // the key was present.
                    photoCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("photoCount", "photoCount", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    videoCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("videoCount", "videoCount", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    thumbnails = listOfThumbnailAdapter.fromJson(reader) ?: throw unexpectedNull("thumbnails",
                        "thumbnails", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    snippets = listOfSnippetAdapter.fromJson(reader) ?: throw unexpectedNull("snippets",
                        "snippets", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so all four fields were read and the
        // non-null assertions hold.
        return if (mask0 == 0xfffffff0.toInt()) {
            Summary(photoCount!!, videoCount!!, thumbnails!!, snippets!!)
        } else {
            // The defaults constructor is looked up once and cached
            val ctor = this.constructorRef ?: Summary::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, MutableList::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; absent fields are passed as their
            // initial placeholders, and the mask bits tell the constructor to ignore them.
            ctor.newInstance(photoCount, videoCount, thumbnails, snippets, mask0, null)
        }
    }

    /**
     * A null value throws rather than writing JSON null, and keys are written in declaration
     * order.
     */
    override fun toJson(writer: JsonWriter, value: Summary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("photoCount")
        intAdapter.toJson(writer, value.photoCount)
        writer.name("videoCount")
        intAdapter.toJson(writer, value.videoCount)
        writer.name("thumbnails")
        listOfThumbnailAdapter.toJson(writer, value.thumbnails)
        writer.name("snippets")
        listOfSnippetAdapter.toJson(writer, value.snippets)
        writer.endObject()
    }
}
