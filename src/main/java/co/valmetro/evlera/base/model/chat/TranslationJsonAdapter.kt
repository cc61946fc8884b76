/*
 * Converts Translation to and from a JSON object with string fields content and lang. fromJson
 * walks the object, matches names against options by index and skips any other key. It builds the
 * Translation only after endObject, once both fields are checked. toJson writes both fields in a
 * fixed order.
 */
package co.valmetro.evlera.base.model.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TranslationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Translation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content", "lang")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String = StringBuilder(33)
        .append("GeneratedJsonAdapter(")
        .append("Translation")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): Translation {
        var content: String? = null
        var lang: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either field throws at once, naming the field and the
                // reader's path.
                0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                1 -> lang = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang", reader)
                -1 -> {
                    // Skipping both the unknown name and its value keeps the reader aligned on the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught here instead. For example, {"content":"hi"} leaves lang null, and
        // missingProperty throws for "lang".
        return Translation(
            content = content ?: throw Util.missingProperty("content", "content", reader),
            lang = lang ?: throw Util.missingProperty("lang", "lang", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Translation?) {
        // A null value always throws here. Callers that must write null wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("lang")
        stringAdapter.toJson(writer, value_.lang)
        writer.endObject()
    }
}
