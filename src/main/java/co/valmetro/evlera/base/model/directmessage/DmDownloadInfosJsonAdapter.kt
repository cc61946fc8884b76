/*
 * Converts DmDownloadInfos to and from a JSON object with a single downloadInfo key. fromJson
 * skips any other key and fails on a JSON null. It notes in one mask bit whether downloadInfo was
 * seen. If it was, the primary constructor is used; otherwise a reflectively found defaults-taking
 * constructor leaves the field at its empty default. toJson always writes the key.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

class DmDownloadInfosJsonAdapter(moshi: Moshi) : JsonAdapter<DmDownloadInfos>() {
    private val options: JsonReader.Options = JsonReader.Options.of("downloadInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "downloadInfo")

    @Volatile
    private var constructorRef: Constructor<DmDownloadInfos>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DmDownloadInfos").append(')')
    }

    override fun fromJson(reader: JsonReader): DmDownloadInfos {
        var downloadInfo: String? = null
        reader.beginObject()
        // All bits set means downloadInfo is still missing; reading it clears bit 0x1.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its value must be skipped to keep the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    downloadInfo = stringAdapter.fromJson(reader)
                    if (downloadInfo == null) {
                        throw unexpectedNull("downloadInfo", "downloadInfo", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with only bit 0 cleared, meaning downloadInfo was read, so the !!
        // cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            return DmDownloadInfos(
                downloadInfo = downloadInfo!!
            )
        } else {
            // It is cached after the first lookup; its last two parameters are the mask and a
            // marker from Moshi's Util.
            val localConstructor: Constructor<DmDownloadInfos> = this.constructorRef ?:
                DmDownloadInfos::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Here downloadInfo is null and mask0 is -1, so the constructor ignores the null and
            // substitutes the empty default.
            return localConstructor.newInstance(
                downloadInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DmDownloadInfos?) {
        // Nullable values need this adapter wrapped with nullSafe; it writes only non-null
        // objects.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("downloadInfo")
        this.stringAdapter.toJson(writer, value.downloadInfo)
        writer.endObject()
    }
}
