/*
 * Converts Notice objects to and from JSON objects with sixteen known keys, using Moshi. fromJson
 * accepts keys in any order and dispatches on each key's index in options. It stores each value in
 * a local and clears one bit of a mask for each key it sees. The mask then decides between the
 * plain Notice constructor and a cached reflective call to the constructor that takes defaults.
 * toJson writes every key through the same per-type delegate adapters, and the constructor cache
 * is the only state kept between calls.
 */
package co.valmetro.evlera.base.model.community.community.notice

import co.valmetro.evlera.base.model.community.extension.LinkButton
import co.valmetro.evlera.base.model.community.post.Attachment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class NoticeJsonAdapter(moshi: Moshi) : JsonAdapter<Notice>() {
    /**
     * A key's position in this list is the index that selectName returns. Each index matches a
     * when branch in fromJson and the mask bit 1 shl index, so reordering the keys means
     * renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noticeId", "noticeType",
        "publishAt", "parentId", "pinned", "published", "title", "body", "shareUrl", "button",
        "exposed", "exposedStatus", "hideFromArtist", "membershipOnly", "attachment", "version")

    /**
     * One delegate serves both noticeId and publishAt. The trailing name only labels this lookup
     * for Moshi and does not filter keys.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "noticeId")

    /**
     * A JSON null read through this delegate comes back as null, and each of the six string
     * branches rejects it with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "noticeType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "pinned")

    /**
     * The nullable delegates for button, attachment and version let a JSON null through as a real
     * null value instead of raising an error.
     */
    private val nullableLinkButtonAdapter: JsonAdapter<LinkButton?> =
        moshi.adapter<LinkButton?>(LinkButton::class.java, emptySet(), "button")

    private val nullableAttachmentAdapter: JsonAdapter<Attachment?> =
        moshi.adapter<Attachment?>(Attachment::class.java, emptySet(), "attachment")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "version")

    @Volatile
    private var constructorRef: Constructor<Notice>? = null

    /**
     * The capacity of 28 is the exact length of the built text: 21 characters for
     * "GeneratedJsonAdapter(", 6 for "Notice" and 1 for ")".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Notice").append(')')
    }

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. The reader fails on a
     * missing object start or end, and a JSON null for any non-nullable property also fails.
     */
    override fun fromJson(reader: JsonReader): Notice {
        // These starting values are placeholders. When a key is absent, its placeholder still
        // reaches the defaults constructor, and the set mask bit tells that constructor to use the
        // parameter's default instead.
        var noticeId: Long? = 0L
        var noticeType: String? = null
        var publishAt: Long? = 0L
        var parentId: String? = null
        var pinned: Boolean? = false
        var published: Boolean? = false
        var title: String? = null
        var body: String? = null
        var shareUrl: String? = null
        var button: LinkButton? = null
        var exposed: Boolean? = false
        var exposedStatus: String? = null
        var hideFromArtist: Boolean? = false
        var membershipOnly: Boolean? = false
        var attachment: Attachment? = null
        var version: Int? = null
        // All 32 bits start set, and bit i is cleared when the key at options index i is read. Any
        // bit still set among the low 16 marks a parameter that is left to its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a key not in options, both the name and its whole value, nested objects
                    // or arrays included, are consumed so that hasNext moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    noticeId = longAdapter.fromJson(reader) ?: throw unexpectedNull("noticeId",
                        "noticeId", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    noticeType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("noticeType",
                        "noticeType", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    publishAt = longAdapter.fromJson(reader) ?: throw unexpectedNull("publishAt",
                        "publishAt", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    parentId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("parentId",
                        "parentId", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    pinned = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("pinned",
                        "pinned", reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    published = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("published",
                        "published", reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                        reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    body = stringAdapter.fromJson(reader) ?: throw unexpectedNull("body", "body",
                        reader)
                    mask = mask and (128.inv())
                }
                8 -> {
                    shareUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("shareUrl",
                        "shareUrl", reader)
                    mask = mask and (256.inv())
                }
                9 -> {
                    // An explicit JSON null still clears bit 9, so null is passed as a chosen
                    // value and the default does not replace it.
                    button = nullableLinkButtonAdapter.fromJson(reader)
                    mask = mask and (512.inv())
                }
                10 -> {
                    exposed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("exposed",
                        "exposed", reader)
                    mask = mask and (1024.inv())
                }
                11 -> {
                    exposedStatus = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "exposedStatus", "exposedStatus", reader)
                    mask = mask and (2048.inv())
                }
                12 -> {
                    hideFromArtist = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hideFromArtist", "hideFromArtist", reader)
                    mask = mask and (4096.inv())
                }
                13 -> {
                    membershipOnly = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "membershipOnly", "membershipOnly", reader)
                    mask = mask and (8192.inv())
                }
                14 -> {
                    attachment = nullableAttachmentAdapter.fromJson(reader)
                    mask = mask and (16384.inv())
                }
                15 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    mask = mask and (32768.inv())
                }
            }
        }
        reader.endObject()
        // 0xffff0000 is -1 with the low 16 bits cleared, which means all sixteen keys were
        // present. Example: if only noticeId and title are read, the mask is 0xFFFFFFBE, so the
        // reflective branch runs with bits 1–5 and 7–15 still asking for defaults.
        if (mask == 0xffff0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            @Suppress("UNCHECKED_CAST")
            return Notice(
                noticeId = noticeId as Long,
                noticeType = noticeType as String,
                publishAt = publishAt as Long,
                parentId = parentId as String,
                pinned = pinned as Boolean,
                published = published as Boolean,
                title = title as String,
                body = body as String,
                shareUrl = shareUrl as String,
                button = button,
                exposed = exposed as Boolean,
                exposedStatus = exposedStatus as String,
                hideFromArtist = hideFromArtist as Boolean,
                membershipOnly = membershipOnly as Boolean,
                attachment = attachment,
                version = version
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Notice> = this.constructorRef ?:
                    Notice::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, Long::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    LinkButton::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Attachment::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caches the lookup. The parameter list has Notice's sixteen property types, then
                // one Int for the mask, then the marker type.
                this.constructorRef = it
            }
            // Parsed values pass through unchanged. The mask fills the Int slot, and null fills
            // the marker slot.
            return localConstructor.newInstance(
                noticeId as Long,
                noticeType,
                publishAt,
                parentId,
                pinned,
                published,
                title,
                body,
                shareUrl,
                button,
                exposed,
                exposedStatus,
                hideFromArtist,
                membershipOnly,
                attachment,
                version,
                mask, // $mask
                null // $DefaultConstructorMarker
            )
        }
    }

    /**
     * A null value throws NullPointerException, so callers who need null output must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Notice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, so output from toJson reads back through fromJson
        // without reaching the skip branch.
        writer.beginObject()
        writer.name("noticeId")
        longAdapter.toJson(writer, value_.noticeId)
        writer.name("noticeType")
        stringAdapter.toJson(writer, value_.noticeType)
        writer.name("publishAt")
        longAdapter.toJson(writer, value_.publishAt)
        writer.name("parentId")
        stringAdapter.toJson(writer, value_.parentId)
        writer.name("pinned")
        booleanAdapter.toJson(writer, value_.pinned)
        writer.name("published")
        booleanAdapter.toJson(writer, value_.published)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value_.shareUrl)
        writer.name("button")
        // A null button, like a null attachment or version below, makes the nullable adapter write
        // a JSON null. The writer's serializeNulls setting decides whether that name and null are
        // kept.
        nullableLinkButtonAdapter.toJson(writer, value_.button)
        writer.name("exposed")
        booleanAdapter.toJson(writer, value_.exposed)
        writer.name("exposedStatus")
        stringAdapter.toJson(writer, value_.exposedStatus)
        writer.name("hideFromArtist")
        booleanAdapter.toJson(writer, value_.hideFromArtist)
        writer.name("membershipOnly")
        booleanAdapter.toJson(writer, value_.membershipOnly)
        writer.name("attachment")
        nullableAttachmentAdapter.toJson(writer, value_.attachment)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
