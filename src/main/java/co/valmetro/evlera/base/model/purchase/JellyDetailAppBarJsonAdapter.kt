/*
 * Converts JellyDetailAppBar to and from a JSON object with a single "backgroundColor" string.
 * fromJson matches names against the options table, decodes the value with the shared string
 * adapter and records in a bit mask whether the field arrived. When the field is absent, fromJson
 * finds the default-argument constructor by reflection once and caches it in constructorRef for
 * later calls. toJson writes the one field back out.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class JellyDetailAppBarJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JellyDetailAppBar>() {
    /**
     * Index 0 stands for "backgroundColor", and selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "backgroundColor")

    @Volatile
    private var constructorRef: Constructor<JellyDetailAppBar>? = null

    override fun toString(): String {
        // The capacity of 39 equals the 21 + 17 + 1 characters appended.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("JellyDetailAppBar").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): JellyDetailAppBar {
        var backgroundColor: String? = null
        // Every bit starts set, and a set bit means the field was not read and should take its
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("backgroundColor", "backgroundColor", reader)
                    // Clearing bit 0 turns -1 into -2. A repeated key overwrites the value and
                    // leaves the mask unchanged.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the field was read. Otherwise the mask goes to the reflective
        // constructor, which fills backgroundColor with its default of "".
        return if (mask == -2) {
            JellyDetailAppBar(
                    backgroundColor = backgroundColor as String
            )
        } else {
            val localConstructor: Constructor<JellyDetailAppBar> = this.constructorRef
                    ?: JellyDetailAppBar::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter of the default-argument constructor.
            localConstructor.newInstance(
                    backgroundColor,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JellyDetailAppBar?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.endObject()
    }
}
