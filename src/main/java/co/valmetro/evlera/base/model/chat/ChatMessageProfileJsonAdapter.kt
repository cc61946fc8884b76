/*
 * Reads and writes ChatMessageProfile as a six-field JSON object through Moshi. fromJson matches
 * each key to an index in options, decodes it with that field's adapter and clears one bit per
 * field in mask0. Once the object ends, the mask picks either the plain constructor or a
 * constructor found by reflection that fills absent fields with their declared defaults. That
 * constructor is looked up once and kept in constructorRef. toJson writes the fields in a fixed
 * order.
 */
package co.valmetro.evlera.base.model.chat

import co.valmetro.evlera.base.model.community.member.ProfileType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMessageProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatMessageProfile>() {
    /**
     * Index order here is what selectName returns, so it must stay aligned with the when branches
     * in fromJson: 0 is communityId, 5 is hasMembership.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "communityId",
        "memberId",
        "profileImageUrl",
        "profileName",
        "profileType",
        "hasMembership"
    )
    /**
     * javaObjectType gives the boxed Long, so this adapter can return null for a JSON null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "communityId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "memberId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "profileImageUrl")
    private val nullableProfileTypeAdapter: JsonAdapter<ProfileType?> = moshi.adapter(ProfileType::class.java, emptySet(), "profileType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasMembership")

    /**
     * Holds the constructor after its first lookup. Volatile makes the stored reference visible to
     * other threads using this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<ChatMessageProfile>? = null

    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(")
        .append("ChatMessageProfile")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ChatMessageProfile {
        var communityId: Long? = null
        var memberId: String? = null
        var profileImageUrl: String? = null
        var profileName: String? = null
        // Starts as false, so the value passed for the primitive Boolean parameter is not null.
        // When the key is absent, its bit stays set in mask0.
        var hasMembership: Boolean? = false
        var profileType: ProfileType? = null
        // All bits start set. Each decoded field clears its own bit: communityId 1, memberId 2,
        // profileImageUrl 4, profileName 8, profileType 16, hasMembership 32. Bits left set mark
        // fields missing from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    communityId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for memberId throws here with the reader's path. Only
                    // an absent key reaches the mask-based constructor.
                    memberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberId", "memberId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    profileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    profileName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    profileType = nullableProfileTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    hasMembership = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMembership", "hasMembership", reader)
                    mask0 = mask0 and 32.inv()
                }
                -1 -> {
                    // For an unknown key, skipping both the name and its value leaves the reader
                    // at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All six bits cleared: every property was present, so the primary constructor can be used
        return if (mask0 == 0xFFFFFFC0.toInt()) {
            ChatMessageProfile(
                communityId = communityId,
                memberId = memberId as String,
                profileImageUrl = profileImageUrl,
                profileName = profileName,
                profileType = profileType,
                hasMembership = hasMembership!!
            )
        } else {
            // Example: with only memberId and hasMembership present, mask0 is -1 & ~2 & ~32 =
            // 0xFFFFFFDD. Bits 1, 4, 8 and 16 stay set, so communityId, profileImageUrl,
            // profileName and profileType take their defaults. The trailing null fills the marker
            // parameter.
            @Suppress("DEPRECATION")
            (constructorRef
                ?: ChatMessageProfile::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ProfileType::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            ).newInstance(
                communityId,
                memberId,
                profileImageUrl,
                profileName,
                profileType,
                hasMembership,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatMessageProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Field names are written in the same order as options, each followed by its value from
        // the matching adapter.
        writer.beginObject()
        writer.name("communityId")
        nullableLongAdapter.toJson(writer, value_.communityId)
        writer.name("memberId")
        stringAdapter.toJson(writer, value_.memberId)
        writer.name("profileImageUrl")
        nullableStringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("profileName")
        nullableStringAdapter.toJson(writer, value_.profileName)
        writer.name("profileType")
        nullableProfileTypeAdapter.toJson(writer, value_.profileType)
        writer.name("hasMembership")
        booleanAdapter.toJson(writer, value_.hasMembership)
        writer.endObject()
    }
}
