/*
 * Converts MyInfo to and from JSON objects for Moshi. fromJson stores each known key's value in a
 * local and records in a bit mask which optional keys appeared. It then builds MyInfo through the
 * primary constructor or a reflectively found defaults-aware constructor, so absent keys take
 * MyInfo's defaults.
 */
package co.valmetro.evlera.base.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MyInfo>() {
    /**
     * selectName returns the index in this list, so reordering it changes which branch of fromJson
     * handles each key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("wid",
            "userKey",
            "lastName",
            "firstName",
            "country",
            "nickname")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "wid")
    /**
     * Used for the four optional fields, where a JSON null stays null instead of taking the
     * default.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
            emptySet(),
            "lastName")

    /**
     * Filled on the first lookup; a race between threads only repeats that lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MyInfo>? = null
    override fun toString(): String {
        // 28 is the exact length of GeneratedJsonAdapter(MyInfo).
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("MyInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MyInfo {
        reader.beginObject()
        var wid: String? = null
        var userKey: String? = null
        var lastName: String? = null
        var firstName: String? = null
        var country: String? = null
        var nickname: String? = null
        // Bit n stands for constructor parameter n; a set bit means "use the default". Only bits 2
        // to 5, for the optional fields, are ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws at once, while an absent key leaves wid null until
                    // construction; a repeated key overwrites the earlier value.
                    wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid",
                        "wid",
                        reader
                    )
                }
                1 -> {
                    userKey =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userKey",
                            "userKey",
                            reader)
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a null value, so an explicit null is kept rather
                    // than replaced by the default.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so the primary constructor can be used directly
        return if (mask0 == 0xFFFFFFC3.toInt()) {
            // 0xFFFFFFC3 is -1 with 0x04, 0x08, 0x10 and 0x20 cleared; wid and userKey can still
            // be missing, so each throws missingProperty here.
            MyInfo(wid
                ?: throw Util.missingProperty("wid", "wid", reader),
                userKey
                    ?: throw Util.missingProperty("userKey", "userKey", reader),
                lastName,
                firstName,
                country,
                nickname)
        } else {
            // Six Strings, then the mask and a marker, the constructor that applies defaults for
            // set bits. Example: with only wid and userKey present, mask0 stays -1, giving three
            // nulls and nickname "".
            val localConstructor: Constructor<MyInfo> = this.constructorRef
                ?: MyInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(wid
                ?: throw Util.missingProperty("wid", "wid", reader),
                userKey ?: throw Util.missingProperty("userKey", "userKey", reader),
                lastName,
                firstName,
                country,
                nickname,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MyInfo?) {
        if (value_ == null) {
            // nullSafe() wraps this adapter so that it writes JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("userKey")
        stringAdapter.toJson(writer, value_.userKey)
        writer.name("lastName")
        // A null value is written as JSON null, which the writer may drop depending on its
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.endObject()
    }
}
