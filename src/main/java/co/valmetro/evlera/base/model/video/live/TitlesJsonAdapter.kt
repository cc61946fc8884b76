/*
 * Converts Titles to and from JSON objects keyed values and defaultLocale, using a Values adapter
 * and a string adapter, both fetched from Moshi once. fromJson tracks only defaultLocale in its
 * mask, because values has no default and must be present. A missing values key throws
 * missingProperty on either construction path. When defaultLocale is absent, a cached reflective
 * constructor receives the mask and applies the class default.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TitlesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Titles>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "values",
        "defaultLocale",
    )

    private val valuesAdapter: JsonAdapter<Values> = moshi.adapter(
        Values::class.java,
        emptySet(),
        "values",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "defaultLocale",
    )

    @Volatile
    private var constructorRef: Constructor<Titles>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Titles").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Titles {
        var values: Values? = null
        var defaultLocale: String? = null

        // Only bit 1, matching defaultLocale's parameter position, is ever cleared; bit 0 stays
        // set because values is checked separately.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Both keys reject an explicit JSON null; only an absent defaultLocale falls
                    // back to its default.
                    values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "values",
                        "values",
                        reader,
                    )
                }
                1 -> {
                    defaultLocale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "defaultLocale",
                        "defaultLocale",
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"values":{"ko":"a"}} leaves mask0 at -1, not 0xfffffffd, so the reflective
        // branch builds Titles with defaultLocale "ko".
        return if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Titles(
                values = values ?: throw Util.missingProperty(
                    "values",
                    "values",
                    reader,
                ),
                defaultLocale = defaultLocale!!,
            )
        } else {
            // Looked up by the two parameter types plus the mask int and the marker class, then
            // reused on later reads.
            val localConstructor: Constructor<Titles> = this.constructorRef ?:
                Titles::class.java.getDeclaredConstructor(Values::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                values ?: throw Util.missingProperty("values", "values", reader),
                /* defaultLocale = */ defaultLocale,
                /* mask = */ mask0,
                /* constructor marker = */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Titles?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value.values)
        writer.name("defaultLocale")
        stringAdapter.toJson(writer, value.defaultLocale)
        writer.endObject()
    }
}
