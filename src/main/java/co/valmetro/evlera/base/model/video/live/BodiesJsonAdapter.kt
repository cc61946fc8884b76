/*
 * Reads and writes Bodies as a JSON object with the keys values and defaultLocale. fromJson
 * records in an int mask which defaultable fields the JSON supplied. When every one was supplied,
 * it calls the ordinary constructor. Otherwise it calls the Kotlin synthetic default-arguments
 * constructor through reflection, so the class's own default fills the gap. That reflected
 * constructor is looked up once and cached in a volatile field for later calls.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class BodiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Bodies>() {

    private val options = JsonReader.Options.of("values", "defaultLocale")

    private val valuesAdapter = moshi.adapter<Values>(Values::class.java, emptySet(), "values")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "defaultLocale")

    /**
     * Synthetic constructor taking Values, String, an int mask and a DefaultConstructorMarker; it
     * stays null until the first decode that lacks defaultLocale.
     */
    @Volatile
    private var constructorRef: Constructor<Bodies>? = null

    override fun fromJson(reader: JsonReader): Bodies {
        var values: Values? = null
        var defaultLocale: String? = null
        // All bits set means every defaultable parameter uses its default; bit 1 (value 2) stands
        // for defaultLocale, the second parameter.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    values = valuesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "values", "values",
                            reader
                        )
                }
                1 -> {
                    defaultLocale = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "defaultLocale", "defaultLocale",
                            reader
                        )
                    // Clearing bit 1 marks defaultLocale as given, e.g. -1 becomes 0xfffffffd,
                    // which is -3.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means defaultLocale was present, so both arguments are known and the plain
        // constructor can be used; values is required, and its bit is never cleared or tested.
        if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Bodies(
                values = values ?: throw Util.missingProperty("values", "values", reader),
                defaultLocale = defaultLocale as String
            )
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                constructor = Bodies::class.java.getDeclaredConstructor(
                    Values::class.java, String::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                this.constructorRef = constructor
            }
            // For input with only values, mask0 is still -1 and defaultLocale is null, so the
            // synthetic constructor ignores that null and uses the declared default.
            return constructor.newInstance(
                values ?: throw Util.missingProperty("values", "values", reader),
                defaultLocale, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Bodies?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value_.values)
        writer.name("defaultLocale")
        stringAdapter.toJson(writer, value_.defaultLocale)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(28)
        sb.append("GeneratedJsonAdapter(").append("Bodies").append(')')
        return sb.toString()
    }
}
