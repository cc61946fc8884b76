/*
 * Converts AgencyProfile to and from a JSON object whose keys are profileImageUrl and profileName.
 * fromJson matches each key against the options table and reads its value through a shared String
 * adapter. It tracks which keys were seen in a bitmask. When both keys are present it calls the
 * primary constructor. Otherwise it calls the Kotlin default-argument constructor, found by
 * reflection and cached, so missing keys take their declared defaults.
 */
package co.valmetro.evlera.base.model.community.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgencyProfileJsonAdapter(moshi: Moshi) : JsonAdapter<AgencyProfile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profileImageUrl", "profileName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "profileImageUrl")

    @Volatile
    private var constructorRef: Constructor<AgencyProfile>? = null

    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(").append("AgencyProfile").append(')') }

    override fun fromJson(reader: JsonReader): AgencyProfile {
        var profileImageUrl: String? = null
        var profileName: String? = null
        // each bit still set marks a property that was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profileImageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileImageUrl", "profileImageUrl", reader)
                    // Clears bit 0. profileName clears bit 1 in the same way.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    profileName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileName", "profileName", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Keys not in options are dropped along with their values, so unknown fields
                    // do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4 (binary …11111100). That happens only when both keys
        // were read, so both casts below see non-null values.
        if (mask0 == -4) {
            return AgencyProfile(
                profileImageUrl as String,
                profileName as String
            )
        }
        // The constructor is looked up once and then reused. @Volatile lets other threads see the
        // cached value; if two threads race, both do the lookup and store the same constructor.
        val localConstructor: Constructor<AgencyProfile> = this.constructorRef
            ?: AgencyProfile::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults. For
        // example, if only profileName arrived, mask0 is -1 and ~2 = -3. Bit 0 is still set, so
        // the null profileImageUrl becomes "".
        return localConstructor.newInstance(profileImageUrl, profileName, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AgencyProfile?) {
        if (value_ == null) {
            // A null value is rejected here; callers must wrap the adapter with nullSafe() to
            // write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profileImageUrl")
        stringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("profileName")
        stringAdapter.toJson(writer, value_.profileName)
        writer.endObject()
    }
}
