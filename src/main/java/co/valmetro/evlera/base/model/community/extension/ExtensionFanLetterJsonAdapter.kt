/*
 * Converts ExtensionFanLetter to and from JSON objects for Moshi. fromJson matches each key
 * against options, passes its value to that field's adapter and clears one mask bit per key seen.
 * When all four keys arrive, it calls the primary constructor. Otherwise it calls the Kotlin
 * defaults constructor by reflection, cached in constructorRef, so missing fields take their
 * declared defaults.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.community.member.Member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class ExtensionFanLetterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtensionFanLetter>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 targetMember, 1
     * targetMemberId, 2 body, 3 photo.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("targetMember", "targetMemberId", "body", "photo")

    private val nullableMemberAdapter: JsonAdapter<Member?> =
        moshi.adapter(Member::class.java, emptySet(), "targetMember")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "targetMemberId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "body")

    private val nullableFanLetterPhotoAdapter: JsonAdapter<FanLetterPhoto?> =
        moshi.adapter(FanLetterPhoto::class.java, emptySet(), "photo")

    @Suppress("unused")
    override fun toString(): String =
        StringBuilder(40)
            .append("GeneratedJsonAdapter(")
            .append("ExtensionFanLetter").append(')')
            .toString()

    /**
     * Volatile so that a constructor looked up on one thread is visible to others; concurrent
     * first calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<ExtensionFanLetter>? = null

    override fun fromJson(reader: JsonReader): ExtensionFanLetter {
        reader.beginObject()
        var targetMember: Member? = null
        var targetMemberId: String? = null
        var body: String? = null
        var photo: FanLetterPhoto? = null
        // Starts with all bits set, and each key read clears its own bit (1, 2, 4, 8), so a low
        // bit left set marks a field absent from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed to leave the reader at the next
                    // key.
                    reader.skipValue()
                }

                0 -> {
                    targetMember = nullableMemberAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    targetMemberId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    body = stringAdapter.fromJson(reader)
                    // An explicit JSON null for body throws a JsonDataException naming the path,
                    // instead of falling back to the empty default.
                    if (body == null) {
                        throw Util.unexpectedNull(
                            "body",
                            "body",
                            reader
                        )
                    }
                    mask = mask and 4.inv()
                }

                3 -> {
                    photo = nullableFanLetterPhotoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // With all four keys present, bits 1 through 8 are cleared, giving 0xfffffff0; body!!
        // cannot fail here because the body bit is cleared only after the null check.
        return if (mask == 0xfffffff0.toInt()) {
            ExtensionFanLetter(
                targetMember = targetMember,
                targetMemberId = targetMemberId,
                body = body!!,
                photo = photo
            )
        } else {
            // With only body present, the mask is 0xfffffffb, and the bits still set make the
            // defaults constructor give targetMember, targetMemberId and photo their null
            // defaults.
            val localConstructor: Constructor<ExtensionFanLetter> = this.constructorRef
                ?: ExtensionFanLetter::class.java.getDeclaredConstructor(
                    Member::class.java,
                    String::class.java,
                    String::class.java,
                    FanLetterPhoto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The final null fills the marker parameter that this constructor signature requires.
            localConstructor.newInstance(
                targetMember,
                targetMemberId,
                body,
                photo,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExtensionFanLetter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the four keys in the same order as options, handing each value, null or not, to
        // its field's adapter.
        writer.beginObject()
        writer.name("targetMember")
        nullableMemberAdapter.toJson(writer, value_.targetMember)
        writer.name("targetMemberId")
        nullableStringAdapter.toJson(writer, value_.targetMemberId)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("photo")
        nullableFanLetterPhotoAdapter.toJson(writer, value_.photo)
        writer.endObject()
    }
}
