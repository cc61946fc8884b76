/*
 * Converts PostWriteSettingData to and from JSON objects whose keys are the property names.
 * fromJson accepts keys in any order, skips unknown ones, and clears one bit of mask0 for each
 * known key it reads. It then calls the primary constructor when all nine keys were seen, or else
 * the synthetic defaults constructor so that missing keys get the class's default values. toJson
 * always writes all nine keys in declaration order. The delegate adapters are built once from the
 * given Moshi, and constructorRef caches the reflective constructor after its first lookup.
 */
package co.valmetro.evlera.base.model.community.post.bundle

import co.valmetro.evlera.base.model.country.CountryInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PostWriteSettingDataJsonAdapter(moshi: Moshi) : JsonAdapter<PostWriteSettingData>() {

    /**
     * Shared across threads; if two threads race, each performs the lookup and stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PostWriteSettingData>? = null

    /**
     * selectName returns the index into this list, so the order here must match the when branches
     * 0 to 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("secretMessageEnabled", "allowedCommentsEnabled", "disclosedCountry", "lockPassword", "selectOfCountOfLimit", "limitOfComment", "includedCountries", "excludedCountries", "editMode")

    /**
     * One boolean adapter serves all four boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "secretMessageEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lockPassword")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "selectOfCountOfLimit")

    /**
     * The boxed Long type lets a JSON null become a null limit.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "limitOfComment")

    /**
     * The same list adapter decodes both includedCountries and excludedCountries.
     */
    private val listOfCountryInfoAdapter: JsonAdapter<List<CountryInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, CountryInfo::class.java), emptySet(), "includedCountries")

    override fun toString(): String {
        return buildString(42) { append("GeneratedJsonAdapter(").append("PostWriteSettingData").append(')') }
    }

    override fun fromJson(reader: JsonReader): PostWriteSettingData {
        var secretMessageEnabled: Boolean = false
        var allowedCommentsEnabled: Boolean = false
        var disclosedCountry: Boolean = false
        var lockPassword: String? = null
        // Nullable only to mark the key as not yet seen; the decoded value itself is never null.
        var selectOfCountOfLimit: String? = null
        var limitOfComment: Long? = null
        var includedCountries: List<CountryInfo>? = null
        var excludedCountries: List<CountryInfo>? = null
        var editMode: Boolean = false
        // Starts with every bit set, and bit i is cleared when the property at options index i is
        // read. For example, if only keys 0 and 4 appear, the mask ends as 0xffffffee.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws a JsonDataException
                    // that names the property and the reader path.
                    secretMessageEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secretMessageEnabled", "secretMessageEnabled", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    allowedCommentsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowedCommentsEnabled", "allowedCommentsEnabled", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    disclosedCountry = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disclosedCountry", "disclosedCountry", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // JSON null is accepted here and keeps lockPassword null.
                    lockPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    selectOfCountOfLimit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectOfCountOfLimit", "selectOfCountOfLimit", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // JSON null is accepted and clears the bit, so an explicit null is kept rather
                    // than replaced by the default.
                    limitOfComment = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    includedCountries = listOfCountryInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includedCountries", "includedCountries", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    excludedCountries = listOfCountryInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("excludedCountries", "excludedCountries", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    editMode = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editMode", "editMode", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()

        // All nine properties were present, so the primary constructor can be used directly.
        return if (mask0 == 0xfffffe00.toInt()) {
            PostWriteSettingData(
                secretMessageEnabled = secretMessageEnabled,
                allowedCommentsEnabled = allowedCommentsEnabled,
                disclosedCountry = disclosedCountry,
                lockPassword = lockPassword,
                selectOfCountOfLimit = selectOfCountOfLimit as String,
                limitOfComment = limitOfComment,
                includedCountries = includedCountries as List<CountryInfo>,
                excludedCountries = excludedCountries as List<CountryInfo>,
                editMode = editMode
            )
        } else {

            // The synthetic constructor takes the nine values, then the mask, then a marker. Each
            // set bit tells it to substitute the declared default for that parameter, so the
            // placeholder false or null values passed for missing keys are ignored. For example, a
            // missing limitOfComment leaves bit 5 set.
            val constructor: Constructor<PostWriteSettingData> = this.constructorRef ?: PostWriteSettingData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaObjectType, List::class.java, List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The final null fills the marker parameter, which only exists to make the synthetic
            // signature distinct.
            constructor.newInstance(secretMessageEnabled, allowedCommentsEnabled, disclosedCountry, lockPassword, selectOfCountOfLimit, limitOfComment, includedCountries, excludedCountries, editMode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PostWriteSettingData?) {
        if (value == null) {
            // Requires a non-null value; callers that need to write null use the nullSafe()
            // wrapper of this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // lockPassword and limitOfComment are written through their adapters even when null, so
        // both keys are always present in the output.
        writer.beginObject()
        writer.name("secretMessageEnabled")
        booleanAdapter.toJson(writer, value.secretMessageEnabled)
        writer.name("allowedCommentsEnabled")
        booleanAdapter.toJson(writer, value.allowedCommentsEnabled)
        writer.name("disclosedCountry")
        booleanAdapter.toJson(writer, value.disclosedCountry)
        writer.name("lockPassword")
        nullableStringAdapter.toJson(writer, value.lockPassword)
        writer.name("selectOfCountOfLimit")
        stringAdapter.toJson(writer, value.selectOfCountOfLimit)
        writer.name("limitOfComment")
        nullableLongAdapter.toJson(writer, value.limitOfComment)
        writer.name("includedCountries")
        listOfCountryInfoAdapter.toJson(writer, value.includedCountries)
        writer.name("excludedCountries")
        listOfCountryInfoAdapter.toJson(writer, value.excludedCountries)
        writer.name("editMode")
        booleanAdapter.toJson(writer, value.editMode)
        writer.endObject()
    }
}
