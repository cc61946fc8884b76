/*
 * Converts DmFavorite to and from JSON objects with five keys, using one Long adapter for the four
 * numeric fields and a List adapter for body. fromJson clears one mask bit per key it reads. It
 * builds the object directly when all five keys appear, and otherwise calls Kotlin's defaults
 * constructor so absent fields take the class defaults. toJson always writes all five keys in a
 * fixed order.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DmFavoriteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DmFavorite>() {
    /**
     * selectName returns the index in this list, which picks the branch below and the mask bit it
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookmarkId", "messageId",
            "cursorIndex", "body", "createDate")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "bookmarkId")

    /**
     * Built from a parameterized List type so each element is read and written as DmMessageBody.
     */
    private val listOfDmMessageBodyAdapter: JsonAdapter<List<DmMessageBody>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DmMessageBody::class.java),
            emptySet(), "body")

    /**
     * Filled on the first call that misses a key and reused after that; it is volatile so other
     * threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DmFavorite>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DmFavorite)"

    override fun fromJson(reader: JsonReader): DmFavorite {
        var bookmarkId: Long? = 0L
        var messageId: Long? = 0L
        var cursorIndex: Long? = 0L
        // Starts null rather than an empty list; when body is absent its mask bit stays set, so
        // the defaults constructor supplies listOf() instead.
        var body: List<DmMessageBody>? = null
        var createDate: Long? = 0L
        // Bits 0 to 4 stand for bookmarkId, messageId, cursorIndex, body and createDate. With all
        // five keys read the mask is 0xffffffe0; if body and createDate are missing it is
        // 0xfffffff8, so body becomes empty and createDate 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookmarkId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookmarkId", "bookmarkId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    messageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "messageId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    cursorIndex = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cursorIndex", "cursorIndex", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for body throws instead of using the empty default.
                    body = listOfDmMessageBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    createDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createDate", "createDate", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed together with their values and leave the mask
                    // unchanged.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xffffffe0.toInt()) {
            // Every field was present, so the primary constructor is used.
            return DmFavorite(
                bookmarkId = bookmarkId!!,
                messageId = messageId!!,
                cursorIndex = cursorIndex!!,
                body = body!!,
                createDate = createDate!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<DmFavorite> = this.constructorRef ?:
                    DmFavorite::class.java.getDeclaredConstructor(Long::class.java, Long::class.java,
                    Long::class.java, List::class.java, Long::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(bookmarkId, messageId, cursorIndex, body, createDate,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DmFavorite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookmarkId")
        this.longAdapter.toJson(writer, value_.bookmarkId)
        writer.name("messageId")
        this.longAdapter.toJson(writer, value_.messageId)
        writer.name("cursorIndex")
        this.longAdapter.toJson(writer, value_.cursorIndex)
        writer.name("body")
        this.listOfDmMessageBodyAdapter.toJson(writer, value_.body)
        writer.name("createDate")
        this.longAdapter.toJson(writer, value_.createDate)
        writer.endObject()
    }
}
