/*
 * Reads and writes NoticeData as a JSON object whose only key is "items", a list converted through
 * the adapter Moshi supplies for List<NoticeItem>. fromJson records in a bitmask whether the key
 * appeared. It then picks the plain constructor or Kotlin's defaults constructor, which it looks
 * up once and caches. Unlike the other adapters here, it accepts a JSON null for the list and
 * stores it as null.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class NoticeDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NoticeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfNoticeItemAdapter: JsonAdapter<List<NoticeItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NoticeItem::class.java),
        emptySet(),
        "items"
    )

    @Volatile
    private var constructorRef: Constructor<NoticeData>? = null

    /**
     * 32 matches the length of "GeneratedJsonAdapter(NoticeData)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NoticeData").append(')')
    }

    override fun fromJson(reader: JsonReader): NoticeData {
        var items: List<NoticeItem>? = null
        // Bit 0 is cleared once "items" is read, so 0xfffffffe means the key was present, even
        // when its value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = nullableListOfNoticeItemAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, else let the synthetic one fill in defaults.
        if (mask0 == 0xfffffffe.toInt()) {
            return NoticeData(
                items = items
            )
        } else {
            // Reached only for an object without "items", such as {}. mask0 stays -1, so the
            // defaults constructor supplies the declared default for items, null.
            val localConstructor = constructorRef ?: NoticeData::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            return localConstructor.newInstance(
                items,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, data: NoticeData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        nullableListOfNoticeItemAdapter.toJson(writer, data.items)
        writer.endObject()
    }
}
