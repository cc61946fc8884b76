/*
 * Converts DmFavoriteBase to and from JSON objects with keys bookmarkId and messageId, both
 * handled by one shared Long adapter. fromJson records in a bit mask which keys it saw. It builds
 * the object directly when both keys appeared, or through Kotlin's defaults constructor otherwise,
 * so missing keys take the class defaults. The constructor found by reflection is cached in a
 * volatile field for later calls.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DmFavoriteBaseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DmFavoriteBase>() {
    /**
     * Index order here is what selectName returns, so 0 is bookmarkId and 1 is messageId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bookmarkId", 
        "messageId"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "bookmarkId")

    @Volatile
    private var constructorRef: Constructor<DmFavoriteBase>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DmFavoriteBase)"

    override fun fromJson(reader: JsonReader): DmFavoriteBase {
        var bookmarkId: Long? = 0L
        var messageId: Long? = 0L
        // Every bit starts set, and a seen key clears its bit (bit 0 bookmarkId, bit 1 messageId);
        // a set bit tells the defaults constructor to use that parameter's default. If only
        // messageId is present the mask is 0xfffffffd, so bookmarkId becomes 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    bookmarkId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookmarkId", "bookmarkId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    messageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "messageId", reader)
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
        if (mask0 == 0xfffffffc.toInt()) {
            // Every field was present, so the primary constructor is used.
            return DmFavoriteBase(
                bookmarkId = bookmarkId!!,
                messageId = messageId!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            val localConstructor: Constructor<DmFavoriteBase> = this.constructorRef ?:
                DmFavoriteBase::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter of the defaults constructor.
            return localConstructor.newInstance(bookmarkId, messageId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DmFavoriteBase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookmarkId")
        longAdapter.toJson(writer, value_.bookmarkId)
        writer.name("messageId")
        longAdapter.toJson(writer, value_.messageId)
        writer.endObject()
    }
}
