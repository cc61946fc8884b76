/*
 * Converts LanguageSet to and from JSON and delegates each list to a Moshi adapter built for that
 * element type. fromJson clears bit 0 or bit 1 of mask0 as each list key is read. A JSON null for
 * either list throws, while an absent key falls back to the empty-list default through the cached
 * synthetic constructor. toJson writes both lists in a fixed order.
 */
package co.valmetro.evlera.base.model.community.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class LanguageSetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LanguageSet>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filterLanguages", "translationLanguages")

    /**
     * newParameterizedType keeps the element type, so each item is parsed as a FilterLanguage and
     * not left as a raw map.
     */
    private val listOfFilterLanguageAdapter: JsonAdapter<List<FilterLanguage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FilterLanguage::class.java),
            emptySet(), "filterLanguages")

    private val listOfTranslationLanguageAdapter: JsonAdapter<List<TranslationLanguage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TranslationLanguage::class.java),
            emptySet(), "translationLanguages")

    @Volatile
    private var constructorRef: Constructor<LanguageSet>? = null

    /**
     * 33 = 21 for "GeneratedJsonAdapter(" + 11 for the class name + 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LanguageSet").append(')')
    }

    override fun fromJson(reader: JsonReader): LanguageSet {
        var filterLanguages: List<FilterLanguage>? = null
        var translationLanguages: List<TranslationLanguage>? = null
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a list throws; only an absent key leads to the empty-list
                    // default.
                    filterLanguages = listOfFilterLanguageAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("filterLanguages", "filterLanguages", reader)
                    `mask0` = `mask0` and 1.inv()
                }
                1 -> {
                    translationLanguages = listOfTranslationLanguageAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("translationLanguages", "translationLanguages",
                                reader)
                    `mask0` = `mask0` and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both lists were present. With only "translationLanguages" given,
        // mask0 is 0xfffffffd, so filterLanguages takes its empty default through the synthetic
        // constructor.
        if (`mask0` == 0xfffffffc.toInt()) {
            return LanguageSet(
                filterLanguages = filterLanguages!!,
                translationLanguages = translationLanguages!!
            )
        } else {
            // The constructor is looked up once by the signature List, List, Int mask, marker,
            // then reused by later calls.
            val localConstructor: Constructor<LanguageSet> = this.constructorRef ?:
                    LanguageSet::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it}
            return localConstructor.newInstance(
                filterLanguages,
                translationLanguages,
                `mask0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LanguageSet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both lists are always written, even when empty.
        writer.beginObject()
        writer.name("filterLanguages")
        listOfFilterLanguageAdapter.toJson(writer, value_.filterLanguages)
        writer.name("translationLanguages")
        listOfTranslationLanguageAdapter.toJson(writer, value_.translationLanguages)
        writer.endObject()
    }
}
