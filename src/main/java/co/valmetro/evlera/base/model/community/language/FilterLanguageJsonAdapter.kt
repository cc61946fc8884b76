/*
 * Reads and writes FilterLanguage as a JSON object with two string keys that share one String
 * adapter. fromJson rejects JSON null for either key and skips unknown keys. It records each key
 * it finds by clearing a bit in mask0. When both keys appear it calls the constructor directly;
 * otherwise the cached synthetic constructor applies the empty-string default to whichever key is
 * missing. toJson writes both keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class FilterLanguageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterLanguage>() {
    /**
     * The index of each name here is the value selectName returns and the mask bit that fromJson
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languageCode", "languageLabel")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "languageCode")

    @Volatile
    private var constructorRef: Constructor<FilterLanguage>? = null

    /**
     * Capacity 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for the class name and 1
     * for ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FilterLanguage").append(')')
    }

    override fun fromJson(reader: JsonReader): FilterLanguage {
        var languageCode: String? = null
        var languageLabel: String? = null
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to the default, because the
                    // property is a non-null String.
                    languageCode = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("languageCode", "languageCode", reader)
                    `mask0` = `mask0` and 1.inv()
                }
                1 -> {
                    languageLabel = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("languageLabel", "languageLabel", reader)
                    `mask0` = `mask0` and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, meaning both keys were read. With
        // {"languageCode":"en"}, mask0 ends at 0xfffffffe, so the else branch runs and
        // languageLabel becomes "".
        if (`mask0` == 0xfffffffc.toInt()) {
            return FilterLanguage(
                languageCode = languageCode!!,
                languageLabel = languageLabel!!
            )
        } else {
            // The trailing Int and marker parameters match the constructor Kotlin generates for
            // default arguments; any bit still set in the mask tells it to use that property's
            // default.
            val localConstructor: Constructor<FilterLanguage> = this.constructorRef ?:
                    FilterLanguage::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it}
            // The passed value of a missing property is still null here, but the set bit makes the
            // constructor ignore it.
            return localConstructor.newInstance(
                languageCode,
                languageLabel,
                `mask0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FilterLanguage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, even when their values are the empty defaults.
        writer.name("languageCode")
        stringAdapter.toJson(writer, value_.languageCode)
        writer.name("languageLabel")
        stringAdapter.toJson(writer, value_.languageLabel)
        writer.endObject()
    }
}
