/*
 * Converts ProfileBody to and from JSON with Moshi. Reading walks the object, matches keys by
 * their index in options, hands each value to a per-type adapter and skips unknown keys. A bit
 * mask records which defaulted properties appeared. If all of them did, the primary constructor
 * runs. Otherwise Kotlin's default-arguments constructor, found by reflection and cached in
 * constructorRef, receives the mask so that the missing properties take their defaults. Writing
 * emits every property in a fixed order.
 */
package co.valmetro.evlera.base.model.community.community.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ProfileBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileBody>() {

    /**
     * The order of these names sets the indices selectName returns, so it must match the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "profileName",
        "profileComment",
        "profileCoverImageUrl",
        "profileImageUrl",
        "hidden"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "profileName")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profileComment")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hidden")

    /**
     * Volatile so that a constructor looked up on one thread is seen by others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileBody>? = null

    /**
     * Capacity 33 is the exact length of the produced label.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ProfileBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileBody {
        var profileName: String? = null
        var profileComment: String? = null
        var profileCoverImageUrl: String? = null
        var profileImageUrl: String? = null
        // Starts as false rather than null, so the later hidden!! cannot fail when the key is
        // absent.
        var hidden: Boolean? = false
        // Every bit starts set, and each defaulted property clears its own bit when read: bit 1
        // for comment, bit 2 for cover URL, bit 3 for image URL and bit 4 for hidden. Bit 0
        // (profileName) is never cleared because that property has no default.
        var mask: Int = 0.inv()

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profileName = stringAdapter.fromJson(reader)
                    // A JSON null for the required name fails here, naming the field, instead of
                    // later at construction.
                    if (profileName == null) {
                        throw Util.unexpectedNull(
                            "profileName",
                            "profileName",
                            reader
                        )
                    }
                }

                1 -> {
                    profileComment = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    profileCoverImageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    profileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    hidden = booleanAdapter.fromJson(reader)
                    if (hidden == null) {
                        throw Util.unexpectedNull(
                            "hidden",
                            "hidden",
                            reader
                        )
                    }
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // A result of -1 means the key is not in options, so both its name and its
                    // value are skipped and extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All optional properties were present: use the primary constructor
        return if (mask == 0xFFFFFFE1.toInt()) {
            // For example, a body with only profileName and hidden leaves bits 1 to 3 set, so the
            // mask is 0xFFFFFFEF and the else branch runs. A missing profileName throws in either
            // branch.
            ProfileBody(
                profileName = profileName ?: throw Util.missingProperty(
                    "profileName",
                    "profileName",
                    reader
                ),
                profileComment = profileComment,
                profileCoverImageUrl = profileCoverImageUrl,
                profileImageUrl = profileImageUrl,
                hidden = hidden!!
            )
        } else {
            // The volatile field is read once, and on first use the lookup result is stored for
            // later calls.
            val constructorLocal = constructorRef
            ((if (constructorLocal == null) {
                // The parameter list matches Kotlin's default-arguments constructor: the five
                // properties, then an Int mask whose set bits select defaults, then a marker that
                // is passed as null below.
                ProfileBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            } else {
                constructorLocal
            }).newInstance(*arrayOf<Any?>(
                profileName ?: throw Util.missingProperty(
                    "profileName",
                    "profileName",
                    reader
                ),
                profileComment,
                profileCoverImageUrl,
                profileImageUrl,
                hidden,
                mask,
                null
            )))
        }
    }

    /**
     * Null optional strings are written as JSON null, and whether those entries appear depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, body: ProfileBody?) {
        if (body == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("profileName")
        stringAdapter.toJson(writer, body.profileName)
        writer.name("profileComment")
        nullableStringAdapter.toJson(writer, body.profileComment)
        writer.name("profileCoverImageUrl")
        nullableStringAdapter.toJson(writer, body.profileCoverImageUrl)
        writer.name("profileImageUrl")
        nullableStringAdapter.toJson(writer, body.profileImageUrl)
        writer.name("hidden")
        booleanAdapter.toJson(writer, body.hidden)
        writer.endObject()
    }
}
