/*
 * Reads and writes DownloadInfos as a JSON object whose single downloadInfo key holds a list,
 * converted by a Moshi list adapter for DownloadInfo. fromJson records in a mask whether the key
 * appeared, then builds through the primary constructor or a cached reflective one that fills
 * defaults. toJson always writes the list.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DownloadInfosJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadInfos>() {
    private val options: JsonReader.Options = JsonReader.Options.of("downloadInfo")

    private val listOfDownloadInfoAdapter: JsonAdapter<List<DownloadInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DownloadInfo::class.java), emptySet(), "downloadInfo")

    @Volatile
    private var constructorRef: Constructor<DownloadInfos>? = null

    override fun fromJson(reader: JsonReader): DownloadInfos {
        var downloadInfo: List<DownloadInfo>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for downloadInfo throws rather than falling back to
                    // the empty default, because the property is non-null.
                    downloadInfo = listOfDownloadInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("downloadInfo", "downloadInfo", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // -2 means the key was read, so downloadInfo is non-null here. A missing key leaves the
        // mask at -1, and the reflective constructor supplies the empty list default.
        return if (mask == -2) {
            DownloadInfos(downloadInfo as List<DownloadInfo>)
        } else {
            val localConstructor = constructorRef ?: DownloadInfos::class.java.getDeclaredConstructor(
                List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(downloadInfo, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DownloadInfos?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("downloadInfo")
        listOfDownloadInfoAdapter.toJson(writer, value_.downloadInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DownloadInfos" + ")"
    }
}
