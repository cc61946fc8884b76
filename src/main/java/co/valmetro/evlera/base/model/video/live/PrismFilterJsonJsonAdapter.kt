/*
 * Reads and writes PrismFilterJson as a JSON object holding a categoryId string, a version long
 * and an items array. Each array element is handled by the PrismFilter adapter that Moshi resolves
 * for List<PrismFilter>. fromJson tracks seen fields in a three-bit mask and chooses between the
 * plain constructor and a cached defaults constructor, as the item adapter does. toJson always
 * writes all three fields.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PrismFilterJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrismFilterJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "version", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "categoryId"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "version"
    )

    /**
     * Built from a parameterized List<PrismFilter> type, so Moshi composes its list adapter with
     * whichever PrismFilter adapter it resolves for the elements.
     */
    private val listOfPrismFilterAdapter: JsonAdapter<List<PrismFilter>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PrismFilter::class.java), emptySet(), "items"
    )

    @Volatile
    private var constructorRef: Constructor<PrismFilterJson>? = null

    override fun fromJson(reader: JsonReader): PrismFilterJson {
        var categoryId: String? = null
        // version starts at 0L, so a primitive long can still be passed to the defaults
        // constructor when the field is missing.
        var version: Long? = 0L
        var items: List<PrismFilter>? = null

        // Each cleared bit marks a property read from the JSON; set bits fall back to defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    version = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "version",
                            "version",
                            reader
                        )
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A null items value throws, while an empty array is accepted and yields an
                    // empty list.
                    items = listOfPrismFilterAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, meaning all three fields were seen; missing items
        // alone gives -8 or 4 = -4 and the reflective path.
        return if (mask == -8) {
            PrismFilterJson(
                categoryId = categoryId!!,
                version = version!!,
                items = items!!
            )
        } else {
            // Parameter types are categoryId, version and items, then the int mask and marker;
            // List::class.java matches the erased type of items.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PrismFilterJson> = constructorRef
                ?: PrismFilterJson::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Set bits in mask make the constructor use declared defaults for those slots; null
            // fills the marker parameter.
            localConstructor.newInstance(categoryId, version, items, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrismFilterJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("version")
        longAdapter.toJson(writer, value_.version)
        writer.name("items")
        listOfPrismFilterAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the string built below.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("PrismFilterJson").append(')')
    }
}
