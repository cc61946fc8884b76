/*
 * Parses and writes NoticeContentUrlClick as a JSON object with a single url key. fromJson clears
 * bit 0x1 of mask0 when it reads url. If the bit stays set, the class's default-argument
 * constructor supplies the declared default instead; that constructor is found by reflection once
 * and kept in constructorRef.
 */
package co.valmetro.evlera.base.model.community.notice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NoticeContentUrlClickJsonAdapter(moshi: Moshi) : JsonAdapter<NoticeContentUrlClick>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    @Volatile
    private var constructorRef: Constructor<NoticeContentUrlClick>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("NoticeContentUrlClick").append(')')
    }

    override fun fromJson(reader: JsonReader): NoticeContentUrlClick {
        var mask0 = -1
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Any other key is skipped along with its value.
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    // A url of JSON null throws instead of falling back to the default; only a
                    // missing key gets the default.
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the url bit was cleared, so url holds a checked non-null string.
        if (mask0 == 0xfffffffe.toInt()) {
            return NoticeContentUrlClick(
                    url = url!!
            )
        } else {
            // Reached when the object had no url key, including an empty object: mask0 is still
            // -1, and the set bit 0x1 makes the constructor ignore the null url passed to it.
            val localConstructor: Constructor<NoticeContentUrlClick> = this.constructorRef ?:
            NoticeContentUrlClick::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                    url,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoticeContentUrlClick?) {
        // Only non-null values are written; wrap the adapter with nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
