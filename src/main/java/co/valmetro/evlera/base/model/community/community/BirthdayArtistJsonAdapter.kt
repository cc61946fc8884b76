/*
 * Converts BirthdayArtist to and from a JSON object keyed memberId, officialImageUrl and
 * officialName. fromJson reads each matched key through one shared String adapter. It rejects
 * explicit nulls and clears one mask bit per key seen. If all three keys arrived it uses the
 * primary constructor. Otherwise the cached default-argument constructor fills each missing
 * property with its "" default. toJson always writes all three keys.
 */
package co.valmetro.evlera.base.model.community.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BirthdayArtistJsonAdapter(moshi: Moshi) : JsonAdapter<BirthdayArtist>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("memberId", "officialImageUrl", "officialName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "memberId")

    @Volatile
    private var constructorRef: Constructor<BirthdayArtist>? = null

    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(").append("BirthdayArtist").append(')') }

    override fun fromJson(reader: JsonReader): BirthdayArtist {
        var memberId: String? = null
        var officialImageUrl: String? = null
        var officialName: String? = null
        // each bit still set marks a property that was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws JsonDataException via unexpectedNull rather
                    // than falling back to the default. Only an absent key gets the default.
                    memberId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("memberId", "memberId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    officialImageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("officialImageUrl", "officialImageUrl", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    officialName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("officialName", "officialName", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unrecognized keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0, 1 and 2 of -1 leaves -8 (binary …11111000), so this branch runs only
        // when every key was read.
        if (mask0 == -8) {
            return BirthdayArtist(
                memberId as String,
                officialImageUrl as String,
                officialName as String
            )
        }
        // The reflective lookup happens only on the first partial object; later calls reuse
        // constructorRef.
        val localConstructor: Constructor<BirthdayArtist> = this.constructorRef
            ?: BirthdayArtist::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: the JSON holds only memberId and officialName. Then mask0 = -1 and ~1 and ~4 =
        // -6, bit 1 stays set, and officialImageUrl defaults to "". The trailing null fills the
        // DefaultConstructorMarker slot.
        return localConstructor.newInstance(memberId, officialImageUrl, officialName, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: BirthdayArtist?) {
        if (value_ == null) {
            // Non-null only; use nullSafe() for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberId")
        stringAdapter.toJson(writer, value_.memberId)
        writer.name("officialImageUrl")
        stringAdapter.toJson(writer, value_.officialImageUrl)
        writer.name("officialName")
        stringAdapter.toJson(writer, value_.officialName)
        writer.endObject()
    }
}
