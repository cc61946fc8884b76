/*
 * Turns a JSON object into a NoticeImageDownloadClick and back with Moshi. A field's absence, not
 * its value, decides whether the constructor's default is used. fromJson matches names against
 * options and delegates each value to a per-field adapter. It tracks in a bit mask which fields
 * appeared. It then calls either the ordinary constructor or a reflectively found constructor that
 * fills defaults for unset bits. Unknown names are skipped, and toJson always writes both fields.
 */
package co.valmetro.evlera.base.model.community.notice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [NoticeImageDownloadClick] with Moshi.
 */
class NoticeImageDownloadClickJsonAdapter(moshi: Moshi) :
    JsonAdapter<NoticeImageDownloadClick>() {

    /**
     * The index of each name in this list is the selectName result that the when branches in
     * fromJson switch on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("imageUrls", "selectedIndex")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "imageUrls"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "selectedIndex")

    @Volatile
    private var constructorRef: Constructor<NoticeImageDownloadClick>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "NoticeImageDownloadClick" + ')'
    }

    override fun fromJson(reader: JsonReader): NoticeImageDownloadClick {
        var imageUrls: List<String>? = null
        // Only a placeholder: when the key is missing, the mask sends the default-filling
        // constructor, which ignores this argument.
        var selectedIndex: Int? = 0
        reader.beginObject()
        // Starts with every bit set. A present field clears its own bit: bit 0 for imageUrls, bit
        // 1 for selectedIndex.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imageUrls = listOfStringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected instead of falling back to the default,
                    // because neither property is nullable.
                    if (imageUrls == null) {
                        throw Util.unexpectedNull(
                            "imageUrls",
                            "imageUrls",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    selectedIndex = intAdapter.fromJson(reader)
                    if (selectedIndex == null) {
                        throw Util.unexpectedNull(
                            "selectedIndex",
                            "selectedIndex",
                            reader
                        )
                    }
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means bits 0 and 1 were both cleared, so every field was read. With only
        // imageUrls present, mask0 is 0xfffffffe. Bit 1 stays set and the else branch runs, so
        // selectedIndex gets its default of 0.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with reflection-supported defaults are present.
            NoticeImageDownloadClick(
                imageUrls = imageUrls as List<String>,
                selectedIndex = selectedIndex as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NoticeImageDownloadClick> =
                constructorRef ?: NoticeImageDownloadClick::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The argument order must match the constructor signature above: the two properties,
            // the mask, and then a null marker.
            localConstructor.newInstance(
                imageUrls,
                selectedIndex,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoticeImageDownloadClick?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("imageUrls")
            listOfStringAdapter.toJson(writer, value_.imageUrls)
            name("selectedIndex")
            intAdapter.toJson(writer, value_.selectedIndex)
            endObject()
        }
    }
}
