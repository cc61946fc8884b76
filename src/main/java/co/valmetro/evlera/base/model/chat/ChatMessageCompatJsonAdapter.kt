/*
 * Reads and writes ChatMessageCompat as a JSON object with seven named fields, using one delegate
 * adapter per field type taken from the supplied Moshi. fromJson collects each recognized field
 * into a local and records in a bitmask which ones appeared. If every field appeared it calls the
 * primary constructor; otherwise it calls a reflective Kotlin defaults constructor cached in
 * constructorRef. toJson writes all seven names in the same fixed order as the options list.
 */
package co.valmetro.evlera.base.model.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// NOTE: THIS FILE IS AUTO-GENERATED
// From: ChatMessageCompat
class ChatMessageCompatJsonAdapter(moshi: Moshi): JsonAdapter<ChatMessageCompat>() {
    /**
     * A field's position in this list is the index selectName returns and also the mask bit that
     * field clears, so reordering it means renumbering the when branches and the hex masks.
     */
    private val options = JsonReader.Options.of("channelId", "content", "messageTime",
        "extras", "profile", "userId", "messageStatusType")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "channelId")
    /**
     * The non-null delegates for messageTime, userId and messageStatusType are paired with
     * explicit null checks in fromJson, so a JSON null for any of them throws instead of falling
     * back to a default.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "messageTime")
    private val nullableChatMessageExtraAdapter =
        moshi.adapter<ChatMessageExtra?>(ChatMessageExtra::class.java, emptySet(), "extras")
    private val nullableChatMessageProfileAdapter =
        moshi.adapter<ChatMessageProfile?>(ChatMessageProfile::class.java, emptySet(), "profile")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    private val messageStatusTypeAdapter =
        moshi.adapter<MessageStatusType>(MessageStatusType::class.java, emptySet(), "messageStatusType")

    /**
     * Holds the reflective defaults constructor after the first partial object is built; it is
     * volatile so other threads see the stored reference, and concurrent first calls only repeat
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatMessageCompat>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ChatMessageCompat"})"

    override fun fromJson(reader: JsonReader): ChatMessageCompat {
        // All bits start set, and reading a field clears its own low bit (index i clears bit i),
        // so a bit still set means that key never appeared.
        var mask0 = -1
        var channelId: String? = null
        var content: String? = null
        var messageTime: Long? = 0L
        var extras: ChatMessageExtra? = null
        var profile: ChatMessageProfile? = null
        var userId: String? = null
        var messageStatusType: MessageStatusType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    messageTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageTime",
                            "messageTime", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    extras = nullableChatMessageExtraAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    profile = nullableChatMessageProfileAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    messageStatusType = messageStatusTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "messageStatusType", "messageStatusType", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffff80 only when all seven low bits are cleared. For example,
        // reading just channelId and messageTime clears bits 0 and 2, leaving 0xfffffffa, which
        // takes the reflective path.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChatMessageCompat(channelId, content, messageTime!!, extras, profile, userId as String,
                    messageStatusType as MessageStatusType)
        } else {
            // Kotlin's synthetic defaults constructor takes every parameter plus an int mask and a
            // marker, and a set bit makes it use the declared default instead of the passed value.
            val localConstructor: Constructor<ChatMessageCompat> = this.constructorRef ?:
                    ChatMessageCompat::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Long::class.javaPrimitiveType,
                            ChatMessageExtra::class.java, ChatMessageProfile::class.java,
                            String::class.java, MessageStatusType::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Absent fields are passed as their initial locals (null, or 0L for messageTime) and
            // are replaced according to mask0; the marker argument is null.
            return localConstructor.newInstance(channelId, content, messageTime, extras, profile,
                    userId, messageStatusType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ChatMessageCompat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("messageTime")
        longAdapter.toJson(writer, value.messageTime)
        writer.name("extras")
        nullableChatMessageExtraAdapter.toJson(writer, value.extras)
        writer.name("profile")
        nullableChatMessageProfileAdapter.toJson(writer, value.profile)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("messageStatusType")
        messageStatusTypeAdapter.toJson(writer, value.messageStatusType)
        writer.endObject()
    }
}
