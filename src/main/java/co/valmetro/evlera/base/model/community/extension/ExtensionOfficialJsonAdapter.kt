/*
 * Reads and writes ExtensionOfficial as a JSON object with the keys title, body, attachment,
 * button and platformType, and each value goes through an adapter from the given Moshi instance.
 * fromJson records in a bitmask which keys appeared. With all five present it calls the primary
 * constructor; otherwise a cached reflective constructor applies the class's defaults for the
 * missing ones. toJson writes every name in that fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.community.post.Attachment
import co.valmetro.evlera.base.model.community.post.PostPlatformType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtensionOfficialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtensionOfficial>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "attachment",
        "button", "platformType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val nullableAttachmentAdapter: JsonAdapter<Attachment?> =
            moshi.adapter(Attachment::class.java, emptySet(), "attachment")

    private val nullableLinkButtonAdapter: JsonAdapter<LinkButton?> =
            moshi.adapter(LinkButton::class.java, emptySet(), "button")

    private val nullablePostPlatformTypeAdapter: JsonAdapter<PostPlatformType?> =
            moshi.adapter(PostPlatformType::class.java, emptySet(), "platformType")

    @Volatile
    private var constructorRef: Constructor<ExtensionOfficial>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ExtensionOfficial").append(')')
    }

    override fun fromJson(reader: JsonReader): ExtensionOfficial {
        var title: String? = null
        var body: String? = null
        var attachment: Attachment? = null
        var button: LinkButton? = null
        var platformType: PostPlatformType? = null
        // Bits 0x1 to 0x10 stand for title, body, attachment, button and platformType, in option
        // order, and each bit is cleared when its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for title throws instead of taking the empty-string default;
                    // only a missing key gets the default.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // The nullable fields accept an explicit null and still clear their bit, so
                    // the null is kept rather than replaced by a default.
                    attachment = nullableAttachmentAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    button = nullableLinkButtonAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    platformType = nullablePostPlatformTypeAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Example: with all five keys the mask is 0xFFFFFFE0. JSON that holds only title clears
        // just 0x1, giving 0xFFFFFFFE, so body and the other three fields come from their declared
        // defaults.
        if (mask == 0xFFFFFFE0.toInt()) {
            // Every property was present, so the primary constructor can be called directly
            return ExtensionOfficial(title as String, body as String, attachment, button, platformType)
        }

        val localConstructor: Constructor<ExtensionOfficial> = this.constructorRef ?:
        ExtensionOfficial::class.java.getDeclaredConstructor(String::class.java, String::class.java, Attachment::class.java, LinkButton::class.java, PostPlatformType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Null placeholders for absent fields are passed but ignored, because their mask bits tell
        // the constructor to use defaults; the final null fills the marker parameter.
        return localConstructor.newInstance(title, body, attachment, button, platformType, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ExtensionOfficial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("attachment")
        nullableAttachmentAdapter.toJson(writer, value_.attachment)
        writer.name("button")
        nullableLinkButtonAdapter.toJson(writer, value_.button)
        writer.name("platformType")
        nullablePostPlatformTypeAdapter.toJson(writer, value_.platformType)
        writer.endObject()
    }
}
