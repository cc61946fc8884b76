/*
 * Reads and writes PrismFilterCategory as a JSON object through Moshi, using one shared String
 * adapter for the four text fields and a primitive long adapter for the version. fromJson matches
 * each key against a fixed option list and clears one bit per field it finds. It then calls the
 * primary constructor if every field arrived, or a reflective defaults constructor that fills in
 * the missing fields. That constructor is looked up once and cached. toJson writes all five names
 * in a fixed order.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
class PrismFilterCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrismFilterCategory>() {

    /**
     * The position of each name in this list is the selectName result that the when branches below
     * switch on, so the order must match those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("categoryId", "version", "categoryUniqueKey", "resourceUrl", "fallbackUrl")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "categoryId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "version")

    override fun toString(): String =
        StringBuilder(41)
            .append("GeneratedJsonAdapter(")
            .append("PrismFilterCategory")
            .append(')')
            .toString()

    @Volatile
    private var constructorRef: Constructor<PrismFilterCategory>? = null

    override fun fromJson(reader: JsonReader): PrismFilterCategory {
        // All bits start set, and each field found clears its own bit, from 0x1 for categoryId to
        // 0x10 for fallbackUrl, so any bit still set marks a field to default.
        var bitMask = -1

        var categoryId: String? = null
        // This starts as 0L, not null, so on the defaults path a boxed value is always passed; the
        // constructor ignores it while bit 0x2 is still set.
        var version: Long? = 0L
        var categoryUniqueKey: String? = null
        var resourceUrl: String? = null
        var fallbackUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoryId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected, not defaulted; only a key that is absent
                    // falls back to the default.
                    if (categoryId == null) {
                        throw Util.unexpectedNull(
                            "categoryId", "categoryId", reader)
                    }
                    bitMask = bitMask and 0x1.inv()
                }
                1 -> {
                    version = longAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                    bitMask = bitMask and 0x2.inv()
                }
                2 -> {
                    categoryUniqueKey = stringAdapter.fromJson(reader)
                    if (categoryUniqueKey == null) {
                        throw Util.unexpectedNull(
                            "categoryUniqueKey", "categoryUniqueKey", reader)
                    }
                    bitMask = bitMask and 0x4.inv()
                }
                3 -> {
                    resourceUrl = stringAdapter.fromJson(reader)
                    if (resourceUrl == null) {
                        throw Util.unexpectedNull(
                            "resourceUrl", "resourceUrl", reader)
                    }
                    bitMask = bitMask and 0x8.inv()
                }
                4 -> {
                    fallbackUrl = stringAdapter.fromJson(reader)
                    if (fallbackUrl == null) {
                        throw Util.unexpectedNull(
                            "fallbackUrl", "fallbackUrl", reader)
                    }
                    bitMask = bitMask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // All five fields were present: no defaults needed
        return if (bitMask == -32) {
            PrismFilterCategory(
                categoryId = categoryId as String,
                version = version!!,
                categoryUniqueKey = categoryUniqueKey as String,
                resourceUrl = resourceUrl as String,
                fallbackUrl = fallbackUrl as String
            )
        } else {
            // Missing keys leave their bits set, and the Kotlin defaults constructor reads those
            // bits to pick defaults. For example, with no fallbackUrl the mask is -1 with 0x1 to
            // 0x8 cleared, which is -16, so fallbackUrl becomes "". The reflective lookup is kept
            // in the volatile field for later calls.
            val localConstructor = this.constructorRef
                ?: PrismFilterCategory::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Long.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )!!
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                categoryId,
                version,
                categoryUniqueKey,
                resourceUrl,
                fallbackUrl,
                bitMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PrismFilterCategory?) {
        // A null value throws here instead of writing JSON null; nullable values need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        stringAdapter.toJson(writer, value.categoryId)
        writer.name("version")
        longAdapter.toJson(writer, value.version)
        writer.name("categoryUniqueKey")
        stringAdapter.toJson(writer, value.categoryUniqueKey)
        writer.name("resourceUrl")
        stringAdapter.toJson(writer, value.resourceUrl)
        writer.name("fallbackUrl")
        stringAdapter.toJson(writer, value.fallbackUrl)
        writer.endObject()
    }
}
