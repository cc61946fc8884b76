/*
 * Converts SnippetExtension to and from a JSON object whose only field is the string
 * "collectionBadgeKey", using Moshi's streaming reader and writer. Reading records which
 * properties arrived as cleared bits in a mask, then builds the object either directly or through
 * a cached reflective default-argument constructor.
 */
package co.valmetro.evlera.base.model.community.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SnippetExtensionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SnippetExtension>() {
    /**
     * selectName returns 0 for this name and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("collectionBadgeKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "collectionBadgeKey")

    /**
     * Caches the reflective constructor lookup across calls; volatile makes the stored reference
     * visible to other threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SnippetExtension>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SnippetExtension").append(')')
    }

    override fun fromJson(reader: JsonReader): SnippetExtension {
        var collectionBadgeKey: String? = null
        // A cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error naming the property and the
                    // reader path, because the property is non-null.
                    collectionBadgeKey = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("collectionBadgeKey",
                                "collectionBadgeKey", reader)
                    // Clears bit 0, so -1 becomes 0xfffffffe, which is the value the check below
                    // treats as every property present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return SnippetExtension(
                collectionBadgeKey = collectionBadgeKey!!
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<SnippetExtension> = this.constructorRef ?:
            SnippetExtension::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A mask still at -1 keeps bit 0 set, so collectionBadgeKey takes SnippetExtension's
            // own default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                collectionBadgeKey,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SnippetExtension?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collectionBadgeKey")
        stringAdapter.toJson(writer, value.collectionBadgeKey)
        writer.endObject()
    }
}
