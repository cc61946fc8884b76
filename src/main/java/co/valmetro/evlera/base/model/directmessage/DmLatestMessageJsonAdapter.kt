/*
 * Reads and writes DmLatestMessage as JSON with Moshi, using a list adapter for body and a long
 * adapter for createDate. fromJson clears one mask bit for each key it finds. If both keys appear,
 * it calls the constructor directly. Otherwise it reflects on the class's defaults constructor and
 * caches it, so missing keys take body = emptyList() and createDate = 0L.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DmLatestMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DmLatestMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("body", "createDate")

    /**
     * The parameterized List<DmMessageBody> type makes Moshi build a list adapter that hands each
     * element to DmMessageBody's adapter.
     */
    private val listOfDmMessageBodyAdapter: JsonAdapter<List<DmMessageBody>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DmMessageBody::class.java),
            emptySet(), "body")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "createDate")

    @Volatile
    private var constructorRef: Constructor<DmLatestMessage>? = null

    /**
     * The capacity of 37 is the exact length of GeneratedJsonAdapter(DmLatestMessage): 21
     * characters of prefix, 15 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("DmLatestMessage").append(')') }

    override fun fromJson(reader: JsonReader): DmLatestMessage {
        var body: List<DmMessageBody>? = null
        // Starts at 0L rather than null because the reflective constructor unboxes it into a
        // primitive parameter even when the key is absent.
        var createDate: Long? = 0L
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    body = listOfDmMessageBodyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("body", "body", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    createDate = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("createDate", "createDate", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // -4 is binary ...11111100: bits 0 and 1 are cleared, so both keys were read. Example:
        // {"body":[]} clears only bit 0 and leaves -2, so the reflective path runs and createDate
        // defaults to 0L. An empty object leaves -1 and yields body = emptyList().
        return if (mask0 == -4) {
            DmLatestMessage(body!!, createDate!!)
        } else {
            // The signature is List, primitive long, the Int mask and the marker class, which
            // matches Kotlin's defaults constructor for this two-parameter class.
            @Suppress("ReplaceArrayOfWithLiteral")
            val localConstructor: Constructor<DmLatestMessage> =
                    this.constructorRef ?:
                    DmLatestMessage::class.java.getDeclaredConstructor(List::class.java, Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                body,
                createDate,
                mask0,
                null
            )
        }
    }

    /**
     * Writes both keys in options order. A null value is rejected, so nullable use has to go
     * through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DmLatestMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        listOfDmMessageBodyAdapter.toJson(writer, value_.body)
        writer.name("createDate")
        longAdapter.toJson(writer, value_.createDate)
        writer.endObject()
    }
}
