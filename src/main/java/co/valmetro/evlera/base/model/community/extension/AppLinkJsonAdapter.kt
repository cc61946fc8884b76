/*
 * Converts AppLink to and from JSON objects with the names type and url. fromJson reads fields in
 * any order and tracks which ones appeared in a bit mask. When both appear it calls the primary
 * constructor; otherwise it calls the reflective defaults constructor so missing fields keep their
 * declared defaults. toJson writes both names in a fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Reads and writes [AppLink] as JSON.  */
class AppLinkJsonAdapter(moshi: Moshi) : JsonAdapter<AppLink>() {
    /**
     * Index 0 is type and index 1 is url, and the when branches in fromJson rely on this order.
     */
    private val options = JsonReader.Options.of("type", "url")

    /**
     * The enum adapter is built by the Moshi instance, so any handling of unknown names registered
     * there applies to this field.
     */
    private val nullableAppLinkTypeAdapter = moshi.adapter<AppLinkType?>(AppLinkType::class.java,
            emptySet(), "type")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AppLink").append(')')
    }

    /**
     * Cached after the first read that lacks a field; concurrent first reads may each look it up,
     * and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<AppLink>? = null

    override fun fromJson(reader: JsonReader): AppLink {
        var type: AppLinkType? = null
        var url: String? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Clearing bit 0 even for a JSON null keeps type null instead of the
                    // INAPP_BROWSER default.
                    type = nullableAppLinkTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for url throws a JsonDataException instead of falling back to
                    // the empty default.
                    url = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits cleared: -1 and not 3 gives 0xfffffffc, meaning both names were read.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, call the constructor directly
            return AppLink(
                type,
                url!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                AppLink::class.java.getDeclaredConstructor(
                    AppLinkType::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            // Example: an object with only url leaves bit 0 set (mask0 0xfffffffd), so type takes
            // its INAPP_BROWSER default while the passed null is ignored.
            return localConstructor.newInstance(
                type,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppLink?) {
        // The nullable parameter comes from JsonAdapter; this adapter itself refuses null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        nullableAppLinkTypeAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
