/*
 * Reads and writes NoticeAppBar as a JSON object with seven keys through Moshi. fromJson walks the
 * object once, sends each known key to the adapter for its type, and clears one bit of mask0 for
 * each key it sees. The final mask decides between the plain constructor and a reflected
 * constructor that fills absent fields from their declared defaults. That reflected constructor is
 * looked up the first time it is needed and kept in constructorRef for later calls. toJson writes
 * each field back in a fixed order.
 */
package co.valmetro.evlera.base.model.community.notice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NoticeAppBarJsonAdapter(moshi: Moshi) : JsonAdapter<NoticeAppBar>() {
    /**
     * selectName returns a key's position in this list, so the numbered when branches in fromJson
     * depend on this exact order; reordering the names without renumbering the branches would send
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "communityId", "communityName", "communityLogoImage",
            "noticeId", "plainBody", "shareUrl", "isRequiredCommunityJoin")

    /**
     * Shared by communityId and noticeId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "communityId")

    /**
     * One adapter serves all four string properties; fromJson checks each read for null because
     * none of them accepts it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "communityName")

    /**
     * Boxed Boolean so that isRequiredCommunityJoin, the only property that may be null, can carry
     * an explicit JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isRequiredCommunityJoin")

    @Volatile
    private var constructorRef: Constructor<NoticeAppBar>? = null

    /**
     * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 of the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NoticeAppBar").append(')')
    }

    override fun fromJson(reader: JsonReader): NoticeAppBar {
        // Starts with all 32 bits set, and each key found clears its own bit (communityId 0x1 up
        // to isRequiredCommunityJoin 0x40), so a bit still set at the end means that field was
        // absent.
        var mask0 = -1
        var communityId: Long? = 0L
        var communityName: String? = null
        var communityLogoImage: String? = null
        var noticeId: Long? = 0L
        var plainBody: String? = null
        var shareUrl: String? = null
        var isRequiredCommunityJoin: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    communityId = longAdapter.fromJson(reader)
                    // A JSON null for a non-null property throws through Util.unexpectedNull, so
                    // no null reaches the constructor; a missing key is not an error here and
                    // falls back to the default.
                    if (communityId == null) {
                        throw Util.unexpectedNull("communityId", "communityId", reader)
                    }
                    // A repeated key overwrites the earlier value and clears the same bit again,
                    // so the last occurrence wins.
                    mask0 = mask0 and 0x1.inv()
                }
                1 ->{
                    communityName = stringAdapter.fromJson(reader)
                    if (communityName == null) {
                        throw Util.unexpectedNull("communityName", "communityName", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    communityLogoImage = stringAdapter.fromJson(reader)
                    if (communityLogoImage == null) {
                        throw Util.unexpectedNull("communityLogoImage", "communityLogoImage", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    noticeId = longAdapter.fromJson(reader)
                    if (noticeId == null) {
                        throw Util.unexpectedNull("noticeId", "noticeId", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    plainBody = stringAdapter.fromJson(reader)
                    if (plainBody == null) {
                        throw Util.unexpectedNull("plainBody", "plainBody", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    shareUrl = stringAdapter.fromJson(reader)
                    if (shareUrl == null) {
                        throw Util.unexpectedNull("shareUrl", "shareUrl", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // There is no null check here: an explicit null is accepted and still clears
                    // bit 0x40, so it replaces the default instead of falling back to it.
                    isRequiredCommunityJoin = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has exactly the low seven bits clear, meaning all seven keys were present;
        // the !! operators run only in this branch, where each non-null field has passed its null
        // check.
        if (mask0 == 0xffffff80.toInt()) {
            return NoticeAppBar(
                    communityId = communityId!!,
                    communityName = communityName!!,
                    communityLogoImage = communityLogoImage!!,
                    noticeId = noticeId!!,
                    plainBody = plainBody!!,
                    shareUrl = shareUrl!!,
                    isRequiredCommunityJoin = isRequiredCommunityJoin
            )
        } else {
            // At least one key was missing. The default-argument constructor takes every property,
            // then the mask and a marker, and a set bit tells it to use the declared default in
            // place of the passed value. Example: with only communityId and noticeId present,
            // mask0 ends at 0xfffffff6, so the other five properties take their defaults.
            val localConstructor: Constructor<NoticeAppBar> = this.constructorRef ?:
            NoticeAppBar::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, Long::class.java, String::class.java, String::class.java,
                    Boolean::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                    communityId,
                    communityName,
                    communityLogoImage,
                    noticeId,
                    plainBody,
                    shareUrl,
                    isRequiredCommunityJoin,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoticeAppBar?) {
        // Null is rejected outright; a caller that needs null must use the nullSafe() wrapper that
        // the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as in options, with one adapter call per property.
        writer.beginObject()
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("communityName")
        stringAdapter.toJson(writer, value_.communityName)
        writer.name("communityLogoImage")
        stringAdapter.toJson(writer, value_.communityLogoImage)
        writer.name("noticeId")
        longAdapter.toJson(writer, value_.noticeId)
        writer.name("plainBody")
        stringAdapter.toJson(writer, value_.plainBody)
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value_.shareUrl)
        writer.name("isRequiredCommunityJoin")
        nullableBooleanAdapter.toJson(writer, value_.isRequiredCommunityJoin)
        writer.endObject()
    }
}
