/*
 * Reads and writes ArtistOfficialProfile as a JSON object with the keys officialImageUrl,
 * officialName and birthday, passing each value to an adapter obtained from the Moshi instance at
 * construction. fromJson gathers the values in locals and clears one bit of mask0 for each key it
 * finds. It then builds the object directly when all three keys were seen, and through a cached
 * reflective constructor otherwise. toJson writes the three keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArtistOfficialProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArtistOfficialProfile>() {
    /**
     * The index of each name here must match the when branches in fromJson: 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("officialImageUrl",
        "officialName", "birthday")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "officialImageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "officialName")

    private val birthdayAdapter: JsonAdapter<Birthday> = moshi.adapter(Birthday::class.java,
        emptySet(), "birthday")

    /**
     * Looked up only when the first incomplete object is read. Volatile makes the stored reference
     * visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArtistOfficialProfile>? = null

    /**
     * 43 is the exact length: 21 characters for the prefix, 21 for the type name and 1 for the
     * closing paren.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ArtistOfficialProfile").append(')')
    }

    override fun fromJson(reader: JsonReader): ArtistOfficialProfile {
        var officialImageUrl: String? = null
        var officialName: String? = null
        var birthday: Birthday? = null
        // Bits 0, 1 and 2 stand for officialImageUrl, officialName and birthday. Each bit starts
        // set and is cleared when its key is read. A repeated key overwrites the local, and its
        // bit stays cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    officialImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null for this key raises an error that names the field and
                    // the reader path, instead of storing null.
                    officialName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("officialName", "officialName", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    birthday = birthdayAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("birthday", "birthday", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, so this branch runs only when all
        // three keys appeared. The !! cannot fail here because both required reads throw on null.
        return if (mask0 == 0xfffffff8.toInt()) {
            ArtistOfficialProfile(
                officialImageUrl = officialImageUrl,
                officialName = officialName!!,
                birthday = birthday!!
            )
        } else {
            // Example: if only officialName is present, mask0 stays at 0xfffffffd with bits 0 and
            // 2 still set. This constructor gets that mask and leaves those two parameters to the
            // class's default handling. The trailing null fills the marker parameter.
            val localConstructor = constructorRef ?:
            ArtistOfficialProfile::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Birthday::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(officialImageUrl, officialName, birthday, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArtistOfficialProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("officialImageUrl")
        nullableStringAdapter.toJson(writer, value_.officialImageUrl)
        writer.name("officialName")
        stringAdapter.toJson(writer, value_.officialName)
        writer.name("birthday")
        birthdayAdapter.toJson(writer, value_.birthday)
        writer.endObject()
    }
}
