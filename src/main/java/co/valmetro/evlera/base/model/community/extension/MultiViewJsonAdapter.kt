/*
 * Converts MultiView to and from JSON objects with "camNo" and "labels" keys. An explicit null for
 * either key throws. fromJson records present keys in a bit mask. It uses the primary constructor
 * when both keys appeared, and otherwise the reflected Kotlin default-argument constructor, so
 * missing keys take the class defaults. toJson writes both keys in fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MultiViewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MultiView>() {

    /**
     * selectName returns 0 for "camNo", 1 for "labels", and -1 otherwise.
     */
    private val options = JsonReader.Options.of("camNo", "labels")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "camNo")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "labels"
    )

    @Volatile private var constructorRef: Constructor<MultiView>? = null

    override fun toString() = "GeneratedJsonAdapter(MultiView)"

    override fun fromJson(reader: JsonReader): MultiView {
        // Starts at 0 rather than null. On the default path it is ignored because bit 0 stays set.
        var camNo: Int? = 0
        var labels: List<String>? = null
        // Each field read clears its bit; the rest are filled with defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result throws, so camNo never holds null after this assignment.
                    camNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("camNo", "camNo", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    labels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labels", "labels", reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unrecognized keys are discarded with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All fields were present
        if (mask == 0xfffffffc.toInt()) {
            // Reading both keys clears bits 0 and 1 from -1, which gives 0xfffffffc.
            return MultiView(camNo!!, labels as List<String>)
        }

        // Example: {"labels":["a"]} leaves mask 0xfffffffe. Bit 0 is set, so camNo becomes the
        // class default 0 while labels is ["a"].
        val localRef = constructorRef ?: MultiView::class.java.getDeclaredConstructor(
            Integer.TYPE,
            List::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The boxed Int is unboxed by reflection for the int parameter. The trailing null fills
        // the marker slot.
        return localRef.newInstance(
            camNo,
            labels,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MultiView?) {
        if (value_ == null) {
            // A null top-level value is rejected here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("camNo")
        intAdapter.toJson(writer, value_.camNo)
        writer.name("labels")
        listOfStringAdapter.toJson(writer, value_.labels)
        writer.endObject()
    }
}
