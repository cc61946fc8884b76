/*
 * Reads and writes NoticeItem as a JSON object with "noticeId", "noticeType" and "title", each
 * value going through an adapter from Moshi. fromJson takes the keys in any order, rejects an
 * explicit null for any of them, and tracks in a bitmask which keys were seen. When all three
 * appear it uses the plain constructor. Otherwise Kotlin's defaults constructor, looked up once
 * and cached, fills in the missing ones. toJson always writes all three keys.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class NoticeItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NoticeItem>() {
    /**
     * Indices from selectName follow this order: 0 noticeId, 1 noticeType, 2 title. The mask bits
     * use the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noticeId", "noticeType", "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "noticeId")

    private val noticeTypeAdapter: JsonAdapter<NoticeType> = moshi.adapter(NoticeType::class.java, emptySet(), "noticeType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<NoticeItem>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NoticeItem").append(')')
    }

    override fun fromJson(reader: JsonReader): NoticeItem {
        // Starts at 0L rather than null so that, when the key is missing, reflection can unbox it
        // into the primitive long parameter. The defaults constructor then ignores that value.
        var noticeId: Long? = 0L
        var noticeType: NoticeType? = null
        var title: String? = null
        // Bits 0, 1 and 2 are cleared as noticeId, noticeType and title are read, so reading all
        // three gives 0xfffffff8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    noticeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noticeId", "noticeId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    noticeType = noticeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noticeType", "noticeType", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 4.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, else let the synthetic one fill in defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return NoticeItem(
                noticeId = noticeId!!,
                noticeType = noticeType as NoticeType,
                title = title as String
            )
        } else {
            // Example: {"title":"x"} leaves mask0 at 0xfffffffb with bits 0 and 1 set. The object
            // therefore gets noticeId 0L and noticeType NONE from the declared defaults, and title
            // "x".
            val localConstructor = constructorRef ?: NoticeItem::class.java.getDeclaredConstructor(
                //noticeId, noticeType, title
                Long::class.javaPrimitiveType, NoticeType::class.java, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            return localConstructor.newInstance(
                noticeId,
                noticeType,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, item: NoticeItem?) {
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("noticeId")
        longAdapter.toJson(writer, item.noticeId)
        writer.name("noticeType")
        noticeTypeAdapter.toJson(writer, item.noticeType)
        writer.name("title")
        stringAdapter.toJson(writer, item.title)
        writer.endObject()
    }
}
