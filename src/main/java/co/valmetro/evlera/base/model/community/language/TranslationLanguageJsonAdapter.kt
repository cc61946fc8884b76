/*
 * Converts TranslationLanguage to and from a JSON object with three string keys, all required and
 * non-null. fromJson matches each key against options to fill one local and skips unknown keys. It
 * then builds the object and throws if any key never appeared. toJson writes the three keys in a
 * fixed order. Every value goes through the single String adapter obtained from Moshi at
 * construction.
 */
package co.valmetro.evlera.base.model.community.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TranslationLanguageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TranslationLanguage>() {
    /**
     * The order of these keys fixes the indexes that selectName returns, so it must stay in step
     * with the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languageCode",
            "languageLabel", "videoCaptionLanguageCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "languageCode")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TranslationLanguage").append(')')
    }

    override fun fromJson(reader: JsonReader): TranslationLanguage {
        var languageCode: String? = null
        var languageLabel: String? = null
        var videoCaptionLanguageCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here. A missing key is handled separately and
                // is caught when the object is built below.
                0 -> languageCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("languageCode", "languageCode", reader)
                1 -> languageLabel = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("languageLabel", "languageLabel", reader)
                2 -> videoCaptionLanguageCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("videoCaptionLanguageCode", "videoCaptionLanguageCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key, and skipValue consumes its
                    // value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TranslationLanguage(
            languageCode = languageCode ?: throw Util.missingProperty("languageCode",
                    "languageCode", reader),
            languageLabel = languageLabel ?: throw Util.missingProperty("languageLabel",
                    "languageLabel", reader),
            videoCaptionLanguageCode =
                    videoCaptionLanguageCode
                            ?: throw Util.missingProperty("videoCaptionLanguageCode",
                                    "videoCaptionLanguageCode", reader)
        )
    }

    /**
     * Writes all three keys every time. A null value is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TranslationLanguage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languageCode")
        stringAdapter.toJson(writer, value_.languageCode)
        writer.name("languageLabel")
        stringAdapter.toJson(writer, value_.languageLabel)
        writer.name("videoCaptionLanguageCode")
        stringAdapter.toJson(writer, value_.videoCaptionLanguageCode)
        writer.endObject()
    }
}
