/*
 * Reads and writes DownloadInfo as a JSON object with the keys resolution and url, using one
 * shared nullable String adapter for both. fromJson records in a bit mask which keys appeared,
 * then builds the object through the primary constructor or through a cached reflective
 * constructor that fills in defaults. toJson always writes both keys, even when a value is null.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DownloadInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resolution", "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resolution")

    @Volatile
    private var constructorRef: Constructor<DownloadInfo>? = null

    override fun fromJson(reader: JsonReader): DownloadInfo {
        var resolution: String? = null
        var url: String? = null
        // Every bit starts set. Reading resolution clears bit 0 and reading url clears bit 1, so
        // both keys give -4. Only url gives -3, which leaves bit 0 set so resolution takes its
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resolution = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask == -4) {
            DownloadInfo(resolution, url)
        } else {
            // The constructor lookup is cached in the volatile field; threads racing on first use
            // may each look it up, and the last write is kept.
            val localConstructor = constructorRef ?: DownloadInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(resolution, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DownloadInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resolution")
        nullableStringAdapter.toJson(writer, value_.resolution)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DownloadInfo" + ")"
    }
}
